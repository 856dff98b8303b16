/*
 * Called when the consent flow ends; ConsentFlow also hands it to ConsentDialog.
 */
package ads.consent;

public interface ConsentListener {
    void completed();
}
