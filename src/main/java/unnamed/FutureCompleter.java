package unnamed;

/** Completes a ScheduledTask; its tag names the task in the future's description. */
public final class FutureCompleter {
    public Object tag;
}
