package unnamed;

/** The monitor a synchronized collection shares with the views made from it. */
public final class MutexLock {
}
