/*
 * Declares one callback that receives an HttpResult.
 */
package app.http.client;

public interface ResultParsedListener {
    void onParsed(HttpResult result);
}
