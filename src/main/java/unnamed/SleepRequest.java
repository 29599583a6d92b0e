package unnamed;

/** The player made no progress of the given kind for timeoutMs. */
public final class SleepRequest extends IllegalStateException {
    public final int stuckType;
    public final int timeoutMs;

    public SleepRequest(int stuckType, int timeoutMs) {
        super("Player stuck (type " + stuckType + ") for " + timeoutMs + " ms");
        this.stuckType = stuckType;
        this.timeoutMs = timeoutMs;
    }
}
