/*
 * Single-method callback that receives an AdError when a banner request fails.
 */
package ad.callback;

import ad.model.AdError;

public interface BannerCallback {

    void onFailed(final AdError errorType);
}
