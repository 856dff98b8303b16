package ads.consent;

/**
 * Receives a step number.
 */
public interface StepListener {
    void onStep(int step);
}
