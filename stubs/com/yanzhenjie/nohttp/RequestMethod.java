// Stand-in for NoHttp's request method.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
