// Stand-in for the QuickSet SDK's parcelable key of a device (com.uei.control), the fields IrConverter reads.
package com.remotecontrol.service;

public class RemoteSignal {
    public String name;
    public int code;
    public boolean isVolume;
    public short index;
}
