// Stand-in for the IR library's pattern unit (scrambled c.h.a.c.d_2 in the first commit).
package ir.device.control.pattern;

public enum IrPatternType {
    // Each entry counts carrier periods.
    Cycles
}
