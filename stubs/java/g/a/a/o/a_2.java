// Stand-in for one more listener type of the file-downloader library (g.a.a.o.a_2; no use tells
// which), of which the app only makes an empty instance. No download ever happens, so it has no
// callbacks to receive.
package g.a.a.o;

public interface a_2 {
}
