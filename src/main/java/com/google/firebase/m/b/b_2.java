package com.google.firebase.m.b;

import c.e.b.a.f.h_2;

/**
 * Implementers must also satisfy com.google.firebase.s.b_2, which this interface extends.
 */
public interface b_2 extends com.google.firebase.s.b_2 {
    h_2<com.google.firebase.m.a_2> a(boolean forceRefresh);

    void a(a_2 listener);
}
