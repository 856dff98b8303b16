// Stand-in for the HTTP library's request (obfuscated name e_2).
package d.l.c.x;

import d.l.c.a_2;
import d.l.c.u;

public class e_2<T> extends a_2 {
    /** The queue's cancel sign; h_2.d cancels the pending requests that carry it. */
    Object sign;

    public e_2(String url, u method) {
        super(url, method);
    }
}
