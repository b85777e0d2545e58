// Stand-in for Firebase App Check's token listener type, which InternalAppCheckTokenProvider takes; only the type is needed.
package com.google.firebase.appcheck.interop;

public interface AppCheckTokenListener {
}
