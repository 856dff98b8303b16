package ad.core;

/**
 * Handed to a provider when it is asked to reload an ad.
 */
public interface AdCallback {
}
