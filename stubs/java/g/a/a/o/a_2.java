// Stand-in for the download library's callback type g.a.a.o.a_2, of which the app only makes an
// empty instance. No download ever happens, so it has no callbacks to receive.
package g.a.a.o;

public interface a_2 {
}
