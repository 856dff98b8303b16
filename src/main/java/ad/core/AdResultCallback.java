package ad.core;

/**
 * Reports one outcome as an action code, plus the ad name and detail text.
 */
public interface AdResultCallback {
    void onResult(int action, String adName, String detailInfo);
}
