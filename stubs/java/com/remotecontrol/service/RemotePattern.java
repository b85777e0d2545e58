// Stand-in for the QuickSet SDK's parcelable IR pattern (com.uei.control): device, function, duration.
package com.remotecontrol.service;

public class RemotePattern {
    public int deviceId;
    public int functionId;
    public int duration;

    public RemotePattern(int deviceId, int functionId, int duration) {
        this.deviceId = deviceId;
        this.functionId = functionId;
        this.duration = duration;
    }
}
