package unnamed;

/** Keeps saved state per key for content that leaves and re-enters composition (Compose's SaveableStateHolder). */
public interface ColorState {
    void saveableStateProvider(Object key, ComposableLambda3 content, Composer composer, int changedFlags);

    void unregisterKey(Object key);

    /** The restart lambdas' name for saveableStateProvider. */
    default void Content(Object key, ComposableLambda3 content, Composer composer, int changedFlags) {
        saveableStateProvider(key, content, composer, changedFlags);
    }
}
