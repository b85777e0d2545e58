// Stand-in for Firebase's component runtime: the Provider interface (scrambled com.google.firebase.r.b_2).
package com.google.firebase.r;

public interface b_2<T> {
    T get();
}
