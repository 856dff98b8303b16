/*
 * Holds one advert code's control entry as built by AdConfigReader: the code lower-cased, with
 * ratio and show limit kept as the raw strings from the configuration. Both are null when the
 * entry omits them, and any numeric use needs its own parsing.
 */
package ad.config;

/**
 * <p>
 * 广告控制参数
 */
public class AdControl {
    private String advertCode;
    private String ratio;
    private String maxShowTimes;

    public String getAdvertCode() {
        return advertCode;
    }

    public void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    public String getMaxShowTimes() {
        return maxShowTimes;
    }

    public void setMaxShowTimes(String maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "AdControl{" +
                "advertCode='" + advertCode + '\'' +
                ", ratio='" + ratio + '\'' +
                ", maxShowTimes='" + maxShowTimes + '\'' +
                '}';
    }
}
