/*
 * Holds one entry of the placement array read by AdConfigReader: a code, a type name and a
 * disabled flag that defaults to false. The type tests compare the stored name exactly and
 * case-sensitively, so a null or unlisted type makes all five return false.
 */
package ad.config;

//广告位置参数
public class AdPlacement {
    private String code;
    private String type;
    /**
     * Stays false unless the configuration sets disabled to 1.
     */
    private boolean disabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBanner() {
        return "Banner".equals(this.type);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isInterstitial() {
        return "Interstitial".equals(this.type);
    }

    public boolean isNative() {
        return "Native".equals(this.type);
    }

    public boolean isSplash() {
        return "Splash".equals(this.type);
    }

    public boolean isVideo() {
        return "Video".equals(this.type);
    }

    @Override
    public String toString() {
        return "AdPlacement{" +
                "code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", disabled='" + disabled + '\'' +
                '}';
    }
}
