// Stand-in for NoHttp's configuration and its builder.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.RestResponse;

public class InitializationConfig {
    final int connectTimeout;
    final int readTimeout;
    final URLConnectionNetworkExecutor executor;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        executor = builder.executor;
    }

    /** The stand-in's builder needs no context. */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Runs one request with this configuration; see URLConnectionNetworkExecutor. */
    public RestResponse<String> execute(BasicRequest request) {
        return executor.execute(request, this);
    }

    public static class Builder {
        /**
         * Timeouts start at 0, which HttpURLConnection treats as no timeout; NoHttp's builder
         * defaults both to ten seconds.
         */
        private int connectTimeout;
        private int readTimeout;
        /**
         * Starts null here; NoHttp falls back to URLConnectionNetworkExecutor when none is set.
         */
        private URLConnectionNetworkExecutor executor;

        /** Connect timeout in milliseconds. */
        public Builder connectionTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        /** Read timeout in milliseconds. */
        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            this.executor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
