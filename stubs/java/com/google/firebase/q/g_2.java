// Stand-in for Firebase's heartbeat storage (scrambled com.google.firebase.q.g_2): keeps in
// SharedPreferences the time of the last heartbeat sent per SDK tag and of the last global one,
// and allows at most one of each per UTC day.
package com.google.firebase.q;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class g_2 {
    static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";

    private final SharedPreferences preferences;

    private g_2(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static g_2 a(Context context) {
        return new g_2(context);
    }

    /** Whether the SDK heartbeat of heartBeatTag is due at millis; if so, it counts as sent. */
    public synchronized boolean a(String heartBeatTag, long millis) {
        return send(heartBeatTag, millis);
    }

    /** Whether the global heartbeat is due at millis; if so, it counts as sent. */
    public synchronized boolean a(long millis) {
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
