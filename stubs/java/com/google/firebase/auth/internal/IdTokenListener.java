// Stand-in for Firebase Auth's ID token listener type, which InternalAuthProvider takes; only the type is needed.
package com.google.firebase.auth.internal;

public interface IdTokenListener {
}
