/*
 * Ad kinds; recordAdError chooses each error entry's step_id and step_des from this value.
 */
package ad.model;

public enum AdType {
    Interstitial,

    Video,

    Banner,

    Splash,

    Native
}
