// Device stand-in for the phone's IR emitter: the ConsumerIrManager behind
// getSystemService(CONSUMER_IR_SERVICE). Robolectric serves no consumer_ir binder, so the manager's
// constructor throws ServiceNotFoundException and the system service fetcher answers null; this
// shadow builds the manager without the binder, reports an emitter and records every transmission.
// Tests read ShadowIrEmitter.transmissions and switch the emitter off with ShadowIrEmitter.present.
package device;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowIrEmitter {

    // One transmit call: the carrier in Hz and the on/off pattern in microseconds.
    public static class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    // Every transmission since the last reset, oldest first.
    public static final List<Transmission> transmissions = new ArrayList<>();

    // false: a phone without an IR emitter.
    public static boolean present = true;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return present;
    }

    // Like the system's IR service: no emitter, or an on/off time that is not positive, is refused.
    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        if (!present) {
            throw new UnsupportedOperationException("IR emitter not available");
        }
        // Unlike the system IR service, no TRANSMIT_IR permission check is made, so a caller
        // without it still transmits here.
        for (int slice : pattern) {
            if (slice <= 0) {
                throw new IllegalArgumentException("Non-positive IR slice");
            }
        }
        transmissions.add(new Transmission(carrierFrequency, pattern.clone()));
    }

    @Resetter
    public static void reset() {
        transmissions.clear();
        present = true;
    }
}
