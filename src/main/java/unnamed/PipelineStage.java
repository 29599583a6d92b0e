/*
 * Abstract base for a stage with a fixed priority and a mutable insets field. Subclasses compute
 * insets from the upstream insets and a list, and adjust animation bounds in intercept; the attach
 * and detach hooks do nothing unless overridden.
 */
package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public abstract class PipelineStage {
    public final int priority;
    public WindowInsetsCompat state;

    public PipelineStage(int priority) {
        this.priority = priority;
    }

    public abstract WindowInsetsCompat update(WindowInsetsCompat upstream, List transactions);

    public abstract WindowInsetsAnimationCompat.BoundsCompat intercept(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat transaction);

    public void onAttached(WindowInsetsAnimationCompat animation) {
    }

    public void onDetached(WindowInsetsAnimationCompat animation) {
    }


}
