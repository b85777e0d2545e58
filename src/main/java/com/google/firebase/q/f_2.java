package com.google.firebase.q;

public interface f_2 {
    /**
     * Potential types of heart beat.
     */
    public enum a_2 {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        /**
         * Codes run from 0 to 3, and COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
         */
        private final int l;

        a_2(int value) {
            this.l = value;
        }

        public int b() {
            return l;
        }
    }
    /**
     * Returns the heart beat for the given tag.
     */
    a_2 a(String heartBeatTag);
}
