package unnamed;

/** Guards the one-time creation of the process's ProcessInfo. */
public final class ProcessInfoFactory {
    public final Object lock = new Object();
    public volatile boolean initialized;
}
