// Stand-in for Firebase's library version value (scrambled com.google.firebase.t.g_2): a name and a version.
package com.google.firebase.t;

public final class g_2 {
    private final String libraryName;
    private final String version;

    private g_2(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static g_2 a(String libraryName, String version) {
        return new g_2(libraryName, version);
    }

    public String a() {
        return libraryName;
    }

    public String b() {
        return version;
    }
}
