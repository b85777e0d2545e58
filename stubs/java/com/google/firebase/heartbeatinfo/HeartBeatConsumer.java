// Stand-in for Firebase's heartbeat consumer type, whose set the heartbeat component depends on. It has no members.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
