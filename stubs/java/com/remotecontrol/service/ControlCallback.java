// Stand-in for the QuickSet SDK's control callback interface (com.uei.control AIDL), as IRBlaster uses it.
package com.remotecontrol.service;

import android.os.IInterface;

public interface ControlCallback extends IInterface {
}
