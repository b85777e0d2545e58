// Stand-in for the listener type of Firebase's m.b.b_2 (scrambled com.google.firebase.m.b.a_2); only the type is needed.
package com.google.firebase.m.b;

public interface a_2 {
}
