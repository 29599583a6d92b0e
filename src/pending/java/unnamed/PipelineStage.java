package unnamed;

import java.util.List;

/**
 * Ordered by priority; update computes the stage's insets state from the one above it.
 */
public abstract class PipelineStage {
    public final int priority;
    public InsetsState state;

    public PipelineStage(int priority) {
        this.priority = priority;
    }

    public abstract InsetsState update(InsetsState upstream, List transactions);

    public abstract Transaction intercept(InsetsAnimation animation, Transaction transaction);

    /**
     * Default does nothing; subclasses override to react when an animation starts.
     */
    public void onAttached(InsetsAnimation animation) {
    }

    public void onDetached(InsetsAnimation animation) {
    }


}
