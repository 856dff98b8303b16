package ads.consent;

/**
 * Receives the consent step's outcome as a status number.
 */
public interface StepListener {
    void onStep(int status);
}
