// Stand-in for the QuickSet SDK's learning callback interface (com.uei.control AIDL), as IRBlaster uses it.
package com.remotecontrol.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface LearnCallback extends IInterface {
    void onLearnCompleted(int deviceId) throws RemoteException;

    void onLearnProgress(int token) throws RemoteException;

    abstract class Stub extends Binder implements LearnCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
