// Stand-in for the IR library's pattern unit.
package ir.device.control.pattern;

public enum IrPatternType {
    // Each entry counts carrier periods.
    Cycles
}
