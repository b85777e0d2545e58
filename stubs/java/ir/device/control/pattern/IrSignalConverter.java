// Stand-in for the IR library's converter: turns a pattern in carrier cycles into the microseconds
// ConsumerIrManager.transmit takes.
package ir.device.control.pattern;

import ir.device.control.transmit.TransmitData;
import ir.device.control.transmit.TransmitterKind;

public class IrSignalConverter {
    // The only transmitter this library drives, ConsumerIrManager, takes microseconds whatever
    // kind was detected, so the kind does not change the conversion.
    public IrSignalConverter(TransmitterKind kind) {
    }

    // Each count of carrier periods lasts count * 1,000,000 / frequency microseconds, rounded to
    // the nearest microsecond (342 cycles at 38000 Hz are 9000 us, 21 cycles 553 us).
    public TransmitData convert(IrPattern p) {
        int[] cycles = p.getPattern();
        int[] micros = new int[cycles.length];
        for (int i = 0; i < cycles.length; i++) {
            micros[i] = (int) Math.round(cycles[i] * 1000000.0 / p.getFrequency());
        }
        return new TransmitData(p.getFrequency(), micros);
    }
}
