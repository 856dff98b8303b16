/*
 * Single-method callback that receives an AdError when a video request fails.
 */
package ad.callback;

import ad.model.AdError;

public interface VideoCallback {

    public void onFailed(final AdError errorType);
}
