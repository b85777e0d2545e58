// Stand-in for Firebase's internal token provider type, which InternalAuthProvider extends; it needs only the type.
package com.google.firebase.internal;

public interface InternalTokenProvider {
}
