// Stand-in for the QuickSet SDK service (com.uei.control.Service) behind ControlClient and SetupClient:
// the binder a host serves for both bound services. It holds the devices the service knows and
// answers status codes. No token key ships, so it activates no session and learning stays off.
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
    /** validateSession: the session has to be renewed. */
    public static final int STATUS_RENEW = 6;

    private final List<RemoteDevice> devices = new ArrayList<>();
    private final List<ControlCallback> controlCallbacks = new ArrayList<>();
    private final List<SetupReadyCallback> readyCallbacks = new ArrayList<>();
    private final List<LearnCallback> learnCallbacks = new ArrayList<>();
    private int irStatus = STATUS_OK;
    private int setupStatus = STATUS_OK;
    private int lastStatus = STATUS_OK;
    private long sessionId;
    private long nextSessionId = 1;
    private boolean activated;

    public synchronized void addDevice(RemoteDevice device) {
        devices.add(device);
    }

    /** The status the IR calls answer for a known device from now on. */
    public synchronized void setIrStatus(int status) {
        irStatus = status;
    }

    /** The status reported to ready callbacks and by getStatus. */
    public synchronized void setSetupStatus(int status) {
        setupStatus = status;
    }

    synchronized void registerControlCallback(ControlCallback callback) {
        controlCallbacks.add(callback);
    }

    synchronized void unregisterControlCallback(ControlCallback callback) {
        controlCallbacks.remove(callback);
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

    synchronized int getSetupStatus() {
        return setupStatus;
    }

    synchronized long getSessionId() {
        if (sessionId == 0) {
            sessionId = nextSessionId++;
        }
        return sessionId;
    }

    synchronized int validateSession(long id) {
        if (!activated) {
            return STATUS_NOT_ACTIVATED;
        }
        if (id != sessionId) {
            return STATUS_RENEW;
        }
        return STATUS_OK;
    }

    /** Activation needs a token checked against the vendor's key, which does not ship. */
    synchronized boolean activate(String token) {
        activated = false;
        return activated;
    }

    /** A ready service answers a new ready callback at once with its setup status. */
    void registerReadyCallback(SetupReadyCallback callback) throws android.os.RemoteException {
        int status;
        synchronized (this) {
            readyCallbacks.add(callback);
            status = setupStatus;
        }
        callback.onSetupReady(status);
    }

    synchronized void unregisterReadyCallback(SetupReadyCallback callback) {
        readyCallbacks.remove(callback);
    }

    synchronized void registerLearnCallback(LearnCallback callback) {
        learnCallbacks.add(callback);
    }

    synchronized void unregisterLearnCallback(LearnCallback callback) {
        learnCallbacks.remove(callback);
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
