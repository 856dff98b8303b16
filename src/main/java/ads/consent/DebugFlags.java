/*
 * Static switches; both must be true for ConsentFlow to apply its SDK test-device and region
 * overrides.
 */
package ads.consent;

public class DebugFlags {
    public static boolean debugMode = false;
    public static boolean debugEea = false;

}
