// Stand-in for the QuickSet SDK service (com.uei.control.Service) behind ControlClient and SetupClient:
// the binder a host serves for both bound services. It holds the devices the service knows and
// answers status codes. No token key ships, so it activates no session and learning stays off; it
// never calls a control or learn callback back, so it keeps no registrations.
package com.remotecontrol.service;

import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

public class QuickSetBinder extends Binder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_UNKNOWN_DEVICE = 3;
    public static final int STATUS_IR_POLICY = 18;
    /** validateSession: the session has to be activated. */
    public static final int STATUS_NOT_ACTIVATED = -1;

    private final List<RemoteDevice> devices = new ArrayList<>();
    private int irStatus = STATUS_OK;
    private int lastStatus = STATUS_OK;

    public synchronized void addDevice(RemoteDevice device) {
        devices.add(device);
    }

    /** The status the IR calls answer for a known device from now on. */
    public synchronized void setIrStatus(int status) {
        irStatus = status;
    }

    void registerControlCallback(ControlCallback callback) {
    }

    void unregisterControlCallback(ControlCallback callback) {
    }

    synchronized int sendIR(RemotePattern pattern) {
        if (pattern == null) {
            lastStatus = STATUS_ERROR;
        } else if (findDevice(pattern.deviceId) == null) {
            lastStatus = STATUS_UNKNOWN_DEVICE;
        } else {
            lastStatus = irStatus;
        }
        return lastStatus;
    }

    synchronized int sendPattern(int oneSourceId, int[] pattern) {
        if (pattern == null || pattern.length == 0) {
            lastStatus = STATUS_ERROR;
        } else {
            lastStatus = irStatus;
        }
        return lastStatus;
    }

    synchronized int stopIR() {
        lastStatus = irStatus;
        return lastStatus;
    }

    synchronized RemoteDevice[] getDevices() {
        lastStatus = STATUS_OK;
        if (devices.isEmpty()) {
            return null;
        }
        return devices.toArray(new RemoteDevice[0]);
    }

    synchronized int getLastResultCode() {
        return lastStatus;
    }

    int getSetupStatus() {
        return STATUS_OK;
    }

    /** The service's one session. */
    long getSessionId() {
        return 1;
    }

    /** No session is ever activated. */
    int validateSession(long id) {
        return STATUS_NOT_ACTIVATED;
    }

    /** Activation needs a token checked against the vendor's key, which does not ship. */
    boolean activate(String token) {
        return false;
    }

    /** A ready service answers a new ready callback at once with its setup status. */
    void registerReadyCallback(SetupReadyCallback callback) throws android.os.RemoteException {
        callback.onSetupReady(getSetupStatus());
    }

    void unregisterReadyCallback(SetupReadyCallback callback) {
    }

    void registerLearnCallback(LearnCallback callback) {
    }

    void unregisterLearnCallback(LearnCallback callback) {
    }

    private RemoteDevice findDevice(int id) {
        for (RemoteDevice device : devices) {
            if (device.id == id) {
                return device;
            }
        }
        return null;
    }
}
