package com.google.firebase.k;

import android.content.Context;

import com.google.firebase.r.b_2;

public class a_2 {

    /**
     * The constructor ignores all three arguments, and the instance holds no state.
     */
    public a_2(
            Context context, b_2<com.google.firebase.analytics.a.a_2> analyticsConnectorProvider, String str) {
    }
}
