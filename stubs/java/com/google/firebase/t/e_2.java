// Stand-in for Firebase's global library version registrar (scrambled com.google.firebase.t.e_2):
// the one registrar of the process, holding versions registered outside the component runtime.
package com.google.firebase.t;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class e_2 {
    private static volatile e_2 instance;

    private final Set<g_2> versions = new HashSet<>();

    private e_2() {
    }

    public static e_2 b() {
        e_2 localInstance = instance;
        if (localInstance == null) {
            synchronized (e_2.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new e_2();
                }
            }
        }
        return localInstance;
    }

    public void registerVersion(String libraryName, String version) {
        synchronized (versions) {
            versions.add(g_2.a(libraryName, version));
        }
    }

    /** A copy of the registered versions. */
    public Set<g_2> a() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
