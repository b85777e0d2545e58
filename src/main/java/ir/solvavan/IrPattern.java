package ir.solvavan;

/**
 * One key of a device to send: the device, its function and how long to hold it.
 */
public class IrPattern {
    public int deviceId;
    public int functionId;
    /**
     * Stored as given; no unit or range is checked here.
     */
    public int duration;

    public IrPattern(int deviceId, int functionId, int duration) {
        this.deviceId = deviceId;
        this.functionId = functionId;
        this.duration = duration;
    }
}
