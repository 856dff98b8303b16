// Stand-in for the HTTP library's configuration (obfuscated name m) and its builder b_2.
package d.l.c;

import android.content.Context;

import d.l.c.x.j;

public class m {
    final int connectTimeout;
    final int readTimeout;
    final w executor;

    private m(b_2 builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        executor = builder.executor;
    }

    /** A builder; the stand-in needs no context. */
    public static b_2 a(Context context) {
        return new b_2();
    }

    /** Runs one request with this configuration; see w. */
    public j<String> execute(a_2 request) {
        return executor.a(request, this);
    }

    public static class b_2 {
        private int connectTimeout;
        private int readTimeout;
        private w executor;

        /** Connect timeout in milliseconds. */
        public b_2 b(int millis) {
            connectTimeout = millis;
            return this;
        }

        /** Read timeout in milliseconds. */
        public b_2 e(int millis) {
            readTimeout = millis;
            return this;
        }

        /** The network executor. */
        public b_2 c(w executor) {
            this.executor = executor;
            return this;
        }

        public m d() {
            return new m(this);
        }
    }
}
