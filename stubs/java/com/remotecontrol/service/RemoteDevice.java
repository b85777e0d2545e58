// Stand-in for the QuickSet SDK's parcelable device (com.uei.control), the fields IrConverter reads.
package com.remotecontrol.service;

import java.util.List;

public class RemoteDevice {
    public int id;
    public String type;
    public String brand;
    public String model;
    public String codeset;
    public String room;
    public int status;
    public List<RemoteSignal> signals;

    public RemoteDevice(int id, String type, String brand, String model) {
        this.id = id;
        this.type = type;
        this.brand = brand;
        this.model = model;
    }
}
