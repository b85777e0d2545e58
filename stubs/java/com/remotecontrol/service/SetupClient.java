// Stand-in for the QuickSet SDK's ISetup client (com.uei.control.ISetup proxy); it talks to the
// in-process service stand-in QuickSetBinder that the host serves for the bound service.
package com.remotecontrol.service;

import android.os.IBinder;
import android.os.RemoteException;

public class SetupClient {
    private final QuickSetBinder service;

    public SetupClient(IBinder binder) {
        // Casts rather than wrapping, so any binder other than QuickSetBinder throws
        // ClassCastException, and calls skip the transact round trip an AIDL proxy makes.
        this.service = (QuickSetBinder) binder;
    }

    public int getStatus() throws RemoteException {
        return service.getSetupStatus();
    }

    public long getSessionId() throws RemoteException {
        return service.getSessionId();
    }

    public int validateSession(long sessionId) throws RemoteException {
        return service.validateSession(sessionId);
    }

    public boolean activate(String token) throws RemoteException {
        return service.activate(token);
    }

    public void registerReadyCallback(SetupReadyCallback callback) throws RemoteException {
        service.registerReadyCallback(callback);
    }

    public void unregisterReadyCallback(SetupReadyCallback callback) throws RemoteException {
        service.unregisterReadyCallback(callback);
    }

    public void registerLearnCallback(LearnCallback callback) throws RemoteException {
        service.registerLearnCallback(callback);
    }

    public void unregisterLearnCallback(LearnCallback callback) throws RemoteException {
        service.unregisterLearnCallback(callback);
    }
}
