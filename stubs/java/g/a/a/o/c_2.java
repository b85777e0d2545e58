// Stand-in for the download library's event listener type (g.a.a.o.c_2), registered with h_2. No
// download ever happens, so it has no callbacks to receive.
package g.a.a.o;

public interface c_2 {
}
