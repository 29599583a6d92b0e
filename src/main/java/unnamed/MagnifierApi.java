package unnamed;

public interface MagnifierApi {
    /**
     * Receives a float current value together with long duration and total values.
     */
    void onProgress(float current, long duration, long total);
}
