// Stand-in for the IR library's pattern: a carrier frequency in Hz and an on/off pattern, starting
// with on, in carrier cycles.
package ir.device.control.pattern;

public class IrPattern {
    private final int frequency;
    private final int[] pattern;

    // Cycles is the only unit there is, so the type needs no keeping.
    public IrPattern(IrPatternType type, int frequency, int[] pattern) {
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
