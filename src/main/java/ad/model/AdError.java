/*
 * Failure reasons passed to the banner, interstitial, splash and video onFailed callbacks,
 * declared with codes 0 to 7 in order.
 */
package ad.model;

public enum  AdError {

    ADVERT_ERROR_LOADED_FAILED(0),

    ADVERT_ERROR_NO_SUPPORT(1),
    ADVERT_ERROR_SWITCHCLOSE(2),
    ADVERT_ERROR_NO_ADLIST(3),
    ADVERT_ERROR_MISS_INTERVAL(4),
    ADVERT_ERROR_NETWORK(5),
    ADVERT_ERROR_UNKNOW(6),
    ADVERT_ERROR_INVALID_PLACEMENT(7);

    // the code value is not stored
    AdError(int code) {
    }
}
