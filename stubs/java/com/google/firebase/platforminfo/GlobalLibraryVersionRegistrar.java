// Stand-in for Firebase's global library version registrar: the one registrar of the process, holding versions registered outside the component runtime.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    private static volatile GlobalLibraryVersionRegistrar instance;

    private final Set<LibraryVersion> versions = new HashSet<>();

    private GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        GlobalLibraryVersionRegistrar localInstance = instance;
        if (localInstance == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new GlobalLibraryVersionRegistrar();
                }
            }
        }
        return localInstance;
    }

    public void registerVersion(String libraryName, String version) {
        synchronized (versions) {
            versions.add(LibraryVersion.create(libraryName, version));
        }
    }

    /** A copy of the registered versions. */
    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
