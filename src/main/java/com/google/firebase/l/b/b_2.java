package com.google.firebase.l.b;

import c.e.b.a.f.h_2;

/**
 * Both methods are named a and are told apart only by their parameter types.
 */
public interface b_2 {
    h_2<com.google.firebase.l.a_2> a(boolean forceRefresh);

    void a(a_2 listener);
}
