package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.internal.InternalTokenProvider;

/**
 * Implementers must also satisfy InternalTokenProvider, which this interface extends.
 */
public interface InternalAuthProvider extends InternalTokenProvider {
    /**
     * The token result is delivered through a Task, so callers must wait for it to complete before
     * reading it.
     */
    Task<GetTokenResult> getAccessToken(boolean forceRefresh);

    void addIdTokenListener(IdTokenListener listener);
}
