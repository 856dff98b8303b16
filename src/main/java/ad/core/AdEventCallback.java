package ad.core;

/**
 * Handed to a provider when it is started.
 */
public interface AdEventCallback {
}
