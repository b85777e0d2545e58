// Stand-in for the IR library's transmit data: a carrier frequency in Hz and an on/off pattern in
// microseconds, the form ConsumerIrManager.transmit takes.
package ir.device.control.transmit;

public class TransmitData {
    private final int frequency;
    private final int[] pattern;

    public TransmitData(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getPattern() {
        return pattern;
    }
}
