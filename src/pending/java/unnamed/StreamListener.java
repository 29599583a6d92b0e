package unnamed;

/**
 * Only createSource must be implemented; the lifecycle callbacks default to no-ops.
 */
public interface StreamListener {
    ey createSource(n33 mediaItem);

    default void onStart() {
    }

    default void onStop() {
    }

    default void onUpdate(Seed seed) {
    }
}
