/*
 * Takes a Context, an AnalyticsConnector provider and a string at construction, but stores none of
 * them and has no methods.
 */
package com.google.firebase.abt;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class FirebaseABTesting {

    public FirebaseABTesting(
            Context context, Provider<AnalyticsConnector> analyticsConnectorProvider, String str) {
    }
}
