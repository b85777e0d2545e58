// Stand-in for the download library's entry point (g.a.a.h_2): keeps the configuration it is
// initialized with and the registered event listeners. Nothing is ever downloaded, so no listener
// is ever called.
package g.a.a;

import g.a.a.o.c_2;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    private static f_2 config;
    private static final List<c_2> listeners = new ArrayList<>();

    public static synchronized void a(f_2 configuration) {
        config = configuration;
    }

    public static synchronized void a(c_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void b(c_2 listener) {
        listeners.remove(listener);
    }
}
