// Stand-in for the QuickSet SDK's IControl client (com.uei.control.IControl proxy); it talks to the
// in-process service stand-in QuickSetBinder that the host serves for the bound service.
package com.remotecontrol.service;

import android.os.IBinder;
import android.os.RemoteException;

public class ControlClient {
    private final QuickSetBinder service;

    public ControlClient(IBinder binder) {
        this.service = (QuickSetBinder) binder;
    }

    public void registerCallback(ControlCallback callback) throws RemoteException {
        service.registerControlCallback(callback);
    }

    public void unregisterCallback(ControlCallback callback) {
        service.unregisterControlCallback(callback);
    }

    public int sendIR(RemotePattern pattern) throws RemoteException {
        return service.sendIR(pattern);
    }

    public int sendPattern(int oneSourceId, int[] pattern) throws RemoteException {
        return service.sendPattern(oneSourceId, pattern);
    }

    public int stopIR() throws RemoteException {
        return service.stopIR();
    }

    public RemoteDevice[] getDevices() throws RemoteException {
        return service.getDevices();
    }

    public int getLastResultCode() throws RemoteException {
        return service.getLastResultCode();
    }
}
