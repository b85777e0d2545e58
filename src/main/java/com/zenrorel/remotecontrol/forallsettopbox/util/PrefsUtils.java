/*
 * Writes one boolean into the private "app_prefs" preferences file; apply() saves it in the
 * background and reports no failure.
 */
package com.zenrorel.remotecontrol.forallsettopbox.util;

import android.content.Context;

public class PrefsUtils {

    private static final String PREFS_NAME = "app_prefs";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
