/*
 * Listens to the overall transition. At its start it calls swapTargets, with null, on the enter
 * and exit transitions and their stored view lists. At its end it removes itself from the
 * transition. Cancel, pause and resume do nothing.
 */
package unnamed;

import android.transition.Transition;

import java.util.ArrayList;

/** Once the overall transition starts, the views that were only added as targets are taken off the enter and exit transitions. */
public final class TransitionListenerImpl implements Transition.TransitionListener {
    public final FrameworkTransitionImpl impl;
    public final Object enterTransition;
    public final ArrayList enteringViews;
    public final Object exitTransition;
    public final ArrayList exitingViews;

    public TransitionListenerImpl(FrameworkTransitionImpl impl, Object enterTransition, ArrayList enteringViews,
            Object exitTransition, ArrayList exitingViews) {
        this.impl = impl;
        this.enterTransition = enterTransition;
        this.enteringViews = enteringViews;
        this.exitTransition = exitTransition;
        this.exitingViews = exitingViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Either transition may be null, and a null one is skipped.
        if (enterTransition != null) impl.swapTargets(enterTransition, enteringViews, null);
        if (exitTransition != null) impl.swapTargets(exitTransition, exitingViews, null);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself here means later runs of the same transition don't call swapTargets
        // again with these lists.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
