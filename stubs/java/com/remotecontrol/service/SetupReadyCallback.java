// Stand-in for the QuickSet SDK's setup-ready callback interface (com.uei.control AIDL), as IRBlaster uses it.
package com.remotecontrol.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SetupReadyCallback extends IInterface {
    void onSetupReady(int statusCode) throws RemoteException;

    abstract class Stub extends Binder implements SetupReadyCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
