// Stand-in for NoHttp's entry point: global config, requests, queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
    private static InitializationConfig config;

    public static void initialize(InitializationConfig initConfig) {
        config = initConfig;
    }

    /** The configuration set by initialize, null before. */
    public static InitializationConfig getInitializeConfig() {
        // Returns null before initialize; NoHttp throws when it was never initialized.
        return config;
    }

    /** A request whose answer is read as text. */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    /** A request queue run by the given number of worker threads. */
    public static RequestQueue newRequestQueue(int threads) {
        return new RequestQueue(threads);
    }
}
