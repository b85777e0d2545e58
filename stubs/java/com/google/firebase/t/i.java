// Stand-in for Firebase's user agent publisher interface (scrambled com.google.firebase.t.i).
package com.google.firebase.t;

public interface i {
    /** The user agent: the library versions as "name/version", space separated. */
    String a();
}
