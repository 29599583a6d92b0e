package unnamed;

/** The child animation a deferred animation added to its transition. */
public final class DeferredAnimationData {
    public final AnimationResult result;

    public DeferredAnimationData(AnimationResult result) {
        this.result = result;
    }
}
