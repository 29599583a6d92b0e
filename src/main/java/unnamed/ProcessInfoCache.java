package unnamed;

/** The process-wide ProcessInfo once created. */
public final class ProcessInfoCache {
    private ProcessInfoCache() {}

    public static volatile ProcessInfo current;
}
