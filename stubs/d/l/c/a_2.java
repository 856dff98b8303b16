// Stand-in for the HTTP library's request base (obfuscated name a_2): URL, method and body.
package d.l.c;

public abstract class a_2 {
    final String url;
    final u method;
    String body;
    String contentType;

    protected a_2(String url, u method) {
        this.url = url;
        this.method = method;
    }

    /** Sets the body sent with the request. */
    public void c(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    /** The request URL. */
    public String M() {
        return url;
    }
}
