// Stand-in for the HTTP library's response listener (obfuscated name d_2).
package d.l.c.x;

public interface d_2<T> {
    /** The request started. */
    void a(int what);

    /** The request succeeded. */
    void a(int what, i_2<T> response);

    /** The request failed. */
    void b(int what, i_2<T> response);

    /** The request finished, after a or b. */
    void b(int what);
}
