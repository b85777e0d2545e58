// Stand-in for the token result type of Firebase's l.b.b_2 (scrambled com.google.firebase.l.a_2); only the type is needed.
package com.google.firebase.l;

public abstract class a_2 {
}
