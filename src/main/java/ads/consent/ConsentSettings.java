/*
 * Shared state of the consent flow. Public statics carry the user's outcome and the chosen
 * provider between ConsentView, ConsentDialog and AgeConsentChecker. One eagerly created instance
 * keeps the remote config values; they are filled through setters and read by ConsentView for the
 * age mode, the partner flag and the policy URL.
 */
package ads.consent;

/**
 * Remote config values for the consent flow and the ads, and the consent outcome in the statics.
 */
public class ConsentSettings {
    /** "PERSONALIZED" or "NON_PERSONALIZED". */
    public static String personalizedStatus;
    /**
     * Set to true by ConsentView.finishConsent on agree and on decline.
     */
    public static boolean consentSubmitted;
    /** The ad network: "huawei" until the remote config names another, or HMS is missing. */
    public static String providerName = "huawei";
    /** Test devices registered with the Google consent SDK in debug mode. */
    public static String testDeviceIdOne = "00000000000000000000000000000001";
    public static String testDeviceIdTwo = "00000000000000000000000000000002";

    /**
     * Built when the class loads, so getInstance returns the same non-null object. Its fields stay
     * null until a setter runs.
     */
    private static final ConsentSettings instance = new ConsentSettings();

    /**
     * ConsentView reads this once per construction, so a later change reaches only views built
     * afterwards.
     */
    private String gdprAgeConfirm;
    /**
     * true makes ConsentView show the data-usage link in place of the AdMob partner list.
     */
    private Boolean gdprAdmobPartners;
    /**
     * ConsentView formats this into the privacyPolicyLink string.
     */
    private String privacyPolicyUrl;
    private Long version;
    private String hideInterstitialFlag;
    private String bannerId;
    private String interstitialId;
    private String hwSplashAd;
    private String hwBannerId;
    private String hwInterstitialId;

    public static ConsentSettings getInstance() {
        return instance;
    }

    /** "AGE_MSG", "AGE_ASK" or any other value. */
    public String getGdprAgeConfirm() {
        return gdprAgeConfirm;
    }

    public void setGdprAgeConfirm(String gdprAgeConfirm) {
        this.gdprAgeConfirm = gdprAgeConfirm;
    }

    /** May be null. */
    public Boolean getGdprAdmobPartners() {
        return gdprAdmobPartners;
    }

    public void setGdprAdmobPartners(Boolean gdprAdmobPartners) {
        this.gdprAdmobPartners = gdprAdmobPartners;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public void setHideInterstitialFlag(String hideInterstitialFlag) {
        this.hideInterstitialFlag = hideInterstitialFlag;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    /** The Huawei splash ad id. */
    public void setHwSplashAd(String hwSplashAd) {
        this.hwSplashAd = hwSplashAd;
    }

    public String getHwSplashAd() {
        return hwSplashAd;
    }

    public void setHwBannerId(String hwBannerId) {
        this.hwBannerId = hwBannerId;
    }

    public void setHwInterstitialId(String hwInterstitialId) {
        this.hwInterstitialId = hwInterstitialId;
    }
}
