// Stand-in for the IR library's transmitter kind (scrambled c.h.a.d.c_2 in the first commit).
package ir.device.control.transmit;

public enum TransmitterKind {
    // The phone's emitter behind ConsumerIrManager.
    CONSUMER_IR,
    // No emitter found.
    NONE
}
