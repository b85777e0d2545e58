// Stand-in for the token result type of Firebase's m.b.b_2 (scrambled com.google.firebase.m.a_2); only the type is needed.
package com.google.firebase.m;

public abstract class a_2 {
}
