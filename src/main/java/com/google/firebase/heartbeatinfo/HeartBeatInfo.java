package com.google.firebase.heartbeatinfo;

/**
 * DefaultHeartBeatInfo picks each value from the two storage checks it runs on every call.
 */
public interface HeartBeatInfo {
    /**
     * Potential types of heart beat.
     */
    public enum HeartBeat {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        /**
         * Codes run from 0 to 3, and COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
         */
        private final int code;

        HeartBeat(int value) {
            this.code = value;
        }

        /**
         * The test compares against these numbers, expecting 3, 1 and 0 in turn.
         */
        public int getCode() {
            return code;
        }
    }
    /**
     * Returns the heart beat for the given tag.
     */
    HeartBeat getHeartBeatCode(String heartBeatTag);
}
