// Stand-in for Firebase's internal token provider type (scrambled com.google.firebase.s.b_2),
// which m.b.b_2 extends; it needs only the type.
package com.google.firebase.s;

public interface b_2 {
}
