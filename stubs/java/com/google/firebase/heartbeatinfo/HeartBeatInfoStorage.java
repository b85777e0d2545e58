// Stand-in for Firebase's heartbeat storage: keeps in SharedPreferences the time of the last
// heartbeat sent per SDK tag and of the last global one, and allows at most one of each per UTC day.
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class HeartBeatInfoStorage {
    static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";

    private final SharedPreferences preferences;

    private HeartBeatInfoStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static HeartBeatInfoStorage getInstance(Context context) {
        return new HeartBeatInfoStorage(context);
    }

    /** Whether the SDK heartbeat of heartBeatTag is due at millis; if so, it counts as sent. */
    public synchronized boolean shouldSendSdkHeartBeat(String heartBeatTag, long millis) {
        return send(heartBeatTag, millis);
    }

    /** Whether the global heartbeat is due at millis; if so, it counts as sent. */
    public synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return send(GLOBAL, millis);
    }

    private boolean send(String key, long millis) {
        if (preferences.contains(key) && sameUtcDay(preferences.getLong(key, -1), millis)) {
            return false;
        }
        preferences.edit().putLong(key, millis).apply();
        return true;
    }

    private static boolean sameUtcDay(long first, long second) {
        return TimeUnit.MILLISECONDS.toDays(first) == TimeUnit.MILLISECONDS.toDays(second);
    }
}
