/*
 * Declares the operations a fragment transition backend must provide, with transitions typed as
 * Object, and adds two shared list helpers. replaceEntries fulfils Editor by forwarding to
 * replaceTargets. addUniqueTarget collects a view and its named descendants as transition targets.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/** Fragment transitions done on one transition framework (fragment's FragmentTransitionImpl); transitions are passed as Object. */
public abstract class TransitionBase implements Editor {
    public abstract void logSeekingUnsupported();

    public abstract Object mergeTransitions(Object first, Object second, Object together);

    public abstract void addTransitionListener(Object transition, Object enterTransition, ArrayList enteringViews,
            Object exitTransition, ArrayList exitingViews);

    public abstract void addViewTargets(Object transitionSet, View transitioningView, ArrayList sharedElementViews);

    public abstract void addTargets(Object transition, ArrayList views);

    public abstract void replaceTargets(Object transitionSet, ArrayList oldTargets, ArrayList newTargets);

    @Override
    public final void replaceEntries(Object transition, ArrayList oldTargets, ArrayList newTargets) {
        replaceTargets(transition, oldTargets, newTargets);
    }

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /** Adds view and its descendants that have a transition name, breadth first, skipping views already in targets. */
    public static void addUniqueTarget(List<View> targets, View view) {
        // start marks where this call's additions begin. The check for children already present
        // only looks at entries before start.
        int start = targets.size();
        if (targets.contains(view)) return;
        if (ViewCompat.getTransitionName(view) != null) targets.add(view);
        // targets grows while it is walked, so each newly added group is visited in turn. A view
        // without a transition name is never added, and so it is never searched. For example, a
        // named grandchild under an unnamed child is missed.
        for (int index = start; index < targets.size(); index++) {
            View current = targets.get(index);
            if (!(current instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) current;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!targets.subList(0, start).contains(child) && ViewCompat.getTransitionName(child) != null) {
                    targets.add(child);
                }
            }
        }
    }
}
