/*
 * Contract for getting an App Check token asynchronously, with an option to force a refresh, and
 * for registering token listeners.
 */
package com.google.firebase.appcheck.interop;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appcheck.AppCheckTokenResult;

public interface InternalAppCheckTokenProvider {
    Task<AppCheckTokenResult> getToken(boolean forceRefresh);

    void addAppCheckTokenListener(AppCheckTokenListener listener);
}
