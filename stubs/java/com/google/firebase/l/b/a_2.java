// Stand-in for the listener type of Firebase's l.b.b_2 (scrambled com.google.firebase.l.b.a_2); only the type is needed.
package com.google.firebase.l.b;

public interface a_2 {
}
