// Stand-in for the HTTP library's entry point (obfuscated name q): global config, requests, queues.
package d.l.c;

import d.l.c.x.e_2;
import d.l.c.x.h_2;

public class q {
    private static m config;

    /** Initializes the library with its configuration. */
    public static void f(m initConfig) {
        config = initConfig;
    }

    /** The configuration set by f, null before. */
    public static m g() {
        return config;
    }

    /** A request whose answer is read as text. */
    public static e_2<String> h(String url, u method) {
        return new e_2<>(url, method);
    }

    /** A request queue run by the given number of worker threads. */
    public static h_2 e(int threads) {
        return new h_2(threads);
    }
}
