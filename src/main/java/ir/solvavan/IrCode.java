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
    public IrCode(String name, int deviceType, boolean isVolume, Short index) {
        // code holds the deviceType argument, and IrConverter passes the signal code there; name,
        // isVolume and index are not stored.
        Short.valueOf((short) 0);
        this.code = deviceType;
    }


}
