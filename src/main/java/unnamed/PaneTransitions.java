package unnamed;

import android.animation.TimeInterpolator;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/** Delayed layout transitions: the timing the callers set, run by androidx.transition. */
public final class PaneTransitions {
    private PaneTransitions() {}

    public static void beginDelayed(ViewGroup root, PaneTransition transition) {
        Transition real = transition.create();
        if (transition.duration >= 0L) {
            real.setDuration(transition.duration);
        }
        real.setInterpolator(transition.interpolator);
        TransitionManager.beginDelayedTransition(root, real);
    }
}

abstract class PaneTransition {
    // A negative duration keeps the transition's default.
    public long duration = -1L;
    public TimeInterpolator interpolator;

    abstract Transition create();
}

/** Moves and resizes views to their new bounds. */
final class BoundsTransition extends PaneTransition {
    @Override
    Transition create() {
        return new ChangeBounds();
    }
}
