// Stand-in for the HTTP library's response (obfuscated name i_2).
package d.l.c.x;

import d.l.c.a_2;
import d.l.c.k;

public interface i_2<T> {
    /** The result. */
    T get();

    /** The HTTP response code, 0 when none came. */
    int a();

    /** The request. */
    a_2 c();

    /** The exception of a failed request. */
    Exception d();

    /** The response headers. */
    k e();
}
