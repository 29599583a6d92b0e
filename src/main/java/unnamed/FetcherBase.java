package unnamed;

/**
 * A transition from the target's current drawable to a finished request's result.
 */
public abstract class FetcherBase {
    public final DrawableHost target;
    public final SourceRequest result;

    public FetcherBase(DrawableHost target, SourceRequest result) {
        this.target = target;
        this.result = result;
    }
}
