// Stand-in for Firebase's user agent publisher interface.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    /** The user agent: the library versions as "name/version", space separated. */
    String getUserAgent();
}
