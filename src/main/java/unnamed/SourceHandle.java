package unnamed;

/** A source that WrappedSource holds on to. */
public interface SourceHandle {
}
