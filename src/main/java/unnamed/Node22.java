package unnamed;

public abstract class Node22 {
    /** A future's outcome: its result, or a CancelledResult once cancelled; null while pending. */
    public volatile Object value;
}
