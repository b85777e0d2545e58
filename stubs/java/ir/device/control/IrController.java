// Stand-in for the IR library's controller: finds the phone's IR emitter through ConsumerIrManager
// and sends converted patterns to it.
package ir.device.control;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import ir.device.control.transmit.TransmitData;
import ir.device.control.transmit.TransmitterKind;

public class IrController {
    private final Context context;
    private TransmitterKind kind = TransmitterKind.NONE;
    private ConsumerIrManager transmitter;

    public IrController(Context context) {
        this.context = context;
    }

    // The phone's own emitter, when the system serves one that reports an emitter.
    public TransmitterKind detectTransmitter() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager != null && manager.hasIrEmitter()) {
            return TransmitterKind.CONSUMER_IR;
        }
        return TransmitterKind.NONE;
    }

    // Takes the transmitter of the given kind; NONE leaves the controller without one, so every
    // transmit is dropped.
    public void createTransmitter(TransmitterKind kind) {
        this.kind = kind;
        start();
    }

    // Takes the transmitter back after stop().
    public void start() {
        if (kind == TransmitterKind.CONSUMER_IR && transmitter == null) {
            transmitter = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        }
    }

    public void stop() {
        transmitter = null;
    }

    public void transmit(TransmitData data) {
        if (transmitter != null) {
            transmitter.transmit(data.getFrequency(), data.getPattern());
        }
    }
}
