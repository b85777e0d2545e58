// Stand-in for the AndroidInfrared library's IR command: builds the NEC, RC5 and RC6 frames of a
// code as a carrier frequency and an on/off pattern in carrier cycles, starting with on. Written
// from the public protocol timings.
package com.github.timnew.androidinfrared;

import java.util.ArrayList;
import java.util.List;

public class IrCommand {
    public final int frequency;
    public final int[] pattern;

    public IrCommand(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    // NEC: 38 kHz, 562.5 us unit; 9 ms mark and 4.5 ms space, then each bit a one-unit mark and a
    // one-unit (0) or three-unit (1) space, then a one-unit stop mark. The data is the usual 32-bit
    // code value (0x20DF10EF for an LG power key) sent from its top bit, which puts address and
    // command on the wire least significant bit first, as NEC wants.
    public static class NEC {
        public static IrCommand buildNEC(int bits, int data) {
            Frame frame = new Frame(38000);
            frame.mark(9000);
            frame.space(4500);
            for (int i = bits - 1; i >= 0; i--) {
                frame.mark(562.5);
                frame.space(((data >>> i) & 1) == 1 ? 1687.5 : 562.5);
            }
            frame.mark(562.5);
            return frame.build();
        }
    }

    // RC5: 36 kHz, Manchester with 889 us halves, 1 a space then a mark, 0 a mark then a space.
    // Two start bits (1, 1), then the data from its top bit: for 12 bits the toggle bit, 5 address
    // bits and 6 command bits.
    public static class RC5 {
        public static IrCommand buildRC5(int bits, int data) {
            Frame frame = new Frame(36000);
            frame.space(889);
            frame.mark(889);
            frame.space(889);
            frame.mark(889);
            for (int i = bits - 1; i >= 0; i--) {
                if (((data >>> i) & 1) == 1) {
                    frame.space(889);
                    frame.mark(889);
                } else {
                    frame.mark(889);
                    frame.space(889);
                }
            }
            return frame.build();
        }
    }

    // RC6 mode 0: 36 kHz, 444 us unit; 2666 us leader mark and 889 us space, a start bit 1, then the
    // data from its top bit, Manchester with 1 a mark then a space and 0 a space then a mark. For 20
    // bits: 3 mode bits, the trailer (toggle) bit at double length, 8 address and 8 command bits.
    public static class RC6 {
        public static IrCommand buildRC6(int bits, int data) {
            Frame frame = new Frame(36000);
            frame.mark(2666);
            frame.space(889);
            frame.mark(444);
            frame.space(444);
            for (int i = bits - 1; i >= 0; i--) {
                double half = i == bits - 4 ? 889 : 444;
                if (((data >>> i) & 1) == 1) {
                    frame.mark(half);
                    frame.space(half);
                } else {
                    frame.space(half);
                    frame.mark(half);
                }
            }
            return frame.build();
        }
    }

    // Collects the frame in carrier cycles; two halves of the same level in a row make one entry.
    private static class Frame {
        private final int frequency;
        private final List<Integer> cycles = new ArrayList<>();
        private boolean on;

        Frame(int frequency) {
            this.frequency = frequency;
        }

        void mark(double micros) {
            add(true, micros);
        }

        void space(double micros) {
            add(false, micros);
        }

        private void add(boolean level, double micros) {
            int count = (int) Math.round(micros * frequency / 1000000.0);
            if (!cycles.isEmpty() && level == on) {
                cycles.set(cycles.size() - 1, cycles.get(cycles.size() - 1) + count);
            } else if (!cycles.isEmpty() || level) {
                // A space before the first mark is the idle line, not part of the pattern.
                cycles.add(count);
                on = level;
            }
        }

        IrCommand build() {
            int[] pattern = new int[cycles.size()];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = cycles.get(i);
            }
            return new IrCommand(frequency, pattern);
        }
    }
}
