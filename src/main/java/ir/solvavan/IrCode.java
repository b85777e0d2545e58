package ir.solvavan;

/**
 * Represents an IR command with its integer value.
 */
public class IrCode {

    /**
     * Integer value of command.
     */
    public int code = 0;

    /**
     * Construct method for an Ir Code.
     */
    public IrCode(String name, int code, boolean isVolume, Short index) {
        // code holds the signal code that IrConverter passes; name, isVolume and index are not
        // stored.
        this.code = code;
    }


}
