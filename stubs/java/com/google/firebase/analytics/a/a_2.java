// Stand-in for Firebase Analytics' connector type (scrambled com.google.firebase.analytics.a.a_2),
// which k.a_2's provider parameter names; only the type is needed.
package com.google.firebase.analytics.a;

public interface a_2 {
}
