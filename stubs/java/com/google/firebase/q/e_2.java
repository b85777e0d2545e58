// Stand-in for Firebase's heartbeat runtime: the heartbeat consumer type (scrambled
// com.google.firebase.q.e_2) whose set the heartbeat component depends on. It has no members.
package com.google.firebase.q;

public interface e_2 {
}
