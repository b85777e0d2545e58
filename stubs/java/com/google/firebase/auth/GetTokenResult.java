// Stand-in for Firebase Auth's token result type, which InternalAuthProvider returns; only the type is needed.
package com.google.firebase.auth;

public abstract class GetTokenResult {
}
