/*
 * Empty marker: activities implementing it get a skippable dialog when consent lookup fails.
 */
package ads.consent;

public interface ConsentHost {
}
