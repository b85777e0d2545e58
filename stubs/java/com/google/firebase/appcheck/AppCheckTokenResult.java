// Stand-in for Firebase App Check's token result type, which InternalAppCheckTokenProvider returns; only the type is needed.
package com.google.firebase.appcheck;

public abstract class AppCheckTokenResult {
}
