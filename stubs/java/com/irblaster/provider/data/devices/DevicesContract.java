// Stand-in for the IR blaster app's devices provider contract (the table IRBlaster.getDevices queries).
package com.irblaster.provider.data.devices;

import android.net.Uri;

public class DevicesContract {
    public static final String AUTHORITY = "com.irblaster.provider.data.devices";
    public static final String TABLE = "tblDevices";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices");

    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_NAME = "device_name";
    public static final String ROOM_KEY = "room_key";
    public static final String DEVICE_TYPE_NAME = "device_type_name";
}
