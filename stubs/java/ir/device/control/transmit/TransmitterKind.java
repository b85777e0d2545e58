// Stand-in for the IR library's transmitter kind.
package ir.device.control.transmit;

public enum TransmitterKind {
    // The phone's emitter behind ConsumerIrManager.
    CONSUMER_IR,
    // No emitter found.
    NONE
}
