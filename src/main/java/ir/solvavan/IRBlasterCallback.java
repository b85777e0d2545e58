/*
 * Receives readiness, learn completion, error and device-added events from IRBlaster.
 */
package ir.solvavan;

public interface IRBlasterCallback {
    public void onReady();

    public void onLearnCompleted(int code);

    public void onError(int error);

    public void onDeviceAdded(int deviceId);
}
