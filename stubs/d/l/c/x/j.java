// Stand-in for the HTTP library's response implementation (obfuscated name j).
package d.l.c.x;

import d.l.c.a_2;
import d.l.c.k;

public class j<T> implements i_2<T> {
    private final a_2 request;
    private final k headers;
    private final T result;
    private final Exception exception;

    public j(a_2 request, boolean fromCache, k headers, T result, long millis, Exception exception) {
        this.request = request;
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int a() {
        return headers == null ? 0 : headers.code;
    }

    public a_2 c() {
        return request;
    }

    public Exception d() {
        return exception;
    }

    public k e() {
        return headers;
    }
}
