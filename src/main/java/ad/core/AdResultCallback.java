package ad.core;

/**
 * Reports one outcome as a code, plus its message and the advert code.
 */
public interface AdResultCallback {
    void onResult(int code, String message, String advertCode);
}
