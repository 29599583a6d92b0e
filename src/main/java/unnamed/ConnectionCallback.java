package unnamed;

/** Told when the car connection state flips. */
public interface ConnectionCallback {
    void run();
}
