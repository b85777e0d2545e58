/*
 * Turns a ResultCodes value into display text; any code other than SUCCESS, ERROR and IR_POLICY
 * gives "Unknown result" plus the number, so 7 gives "Unknown result 7".
 */
package ir.solvavan;

/**
 * Text of each result code.
 */
public class IrResultText {
    public static String getText(int resultCode) {
        switch (resultCode) {
            case ResultCodes.SUCCESS:
                return "Success";
            case ResultCodes.IR_POLICY:
                return "IR is blocked by the device policy";
            case ResultCodes.ERROR:
                return "Error";
            default:
                return "Unknown result " + resultCode;
        }
    }
}
