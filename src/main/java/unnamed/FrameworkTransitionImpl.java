/*
 * Adapts framework android.transition objects to the TransitionBase operations: merging up to
 * three transitions into sets, and adding or swapping view targets. The target methods recurse
 * through TransitionSet children and only change leaf transitions that have no target ids, names
 * or types, the case in which hasEmptyTargets returns false. addViewTargets ends by calling
 * addTargets, and replaceTargets hands the children to swapTargets.
 */
package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class FrameworkTransitionImpl extends TransitionBase {
    @Override
    public final void logSeekingUnsupported() {
        // Logged only when the holder reports level 4 enabled; the message says seeking needs the
        // AndroidX transitions instead of framework ones.
        if (FragmentManagerHolder.isLoggingEnabled(4)) {
            Log.i("FragmentManager", "Predictive back not available using Framework Transitions. Please switch to AndroidX Transition 1.5.0 or higher to enable seeking.");
        }
    }

    /**
     * Returns true when the transition has any target id, name or type, and false only when all
     * three lists are empty.
     */
    public static boolean hasEmptyTargets(Transition transition) {
        return (TransitionBase.isEmptyList(transition.getTargetIds()) && TransitionBase.isEmptyList(transition.getTargetNames()) && TransitionBase.isEmptyList(transition.getTargetTypes())) ? false : true;
    }

    @Override
    public final Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        Transition transitionAddTransition;
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        // If only one of the first two is non-null it is used alone, and if both are null the
        // result is null; when both are present they form a set with ordering 1, sequential, so
        // the second runs after the first.
        if (transition == null || transition2 == null) {
            transitionAddTransition = transition != null ? transition : transition2 != null ? transition2 : null;
        } else {
            transitionAddTransition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        }
        if (transition3 == null) {
            return transitionAddTransition;
        }
        // The third transition joins a new set with default ordering, so it runs together with the
        // first two; with only the third given, the result is a set holding just that transition.
        TransitionSet transitionSet = new TransitionSet();
        if (transitionAddTransition != null) {
            transitionSet.addTransition(transitionAddTransition);
        }
        transitionSet.addTransition(transition3);
        return transitionSet;
    }

    @Override
    public final void addTransitionListener(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new TransitionListenerImpl(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void addViewTargets(Object obj, View transitioningView, ArrayList sharedElementTransitioningViews) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        // The set's own targets are rebuilt from scratch: shared views first, each added only
        // once, then the transitioning view.
        targets.clear();
        int size = sharedElementTransitioningViews.size();
        for (int i = 0; i < size; i++) {
            TransitionBase.addUniqueTarget(targets, (View) sharedElementTransitioningViews.get(i));
        }
        targets.add(transitioningView);
        // The transitioning view is also appended to the caller's list, so that list grows by one
        // and addTargets below includes it.
        sharedElementTransitioningViews.add(transitioningView);
        addTargets(transitionSet, sharedElementTransitioningViews);
    }

    @Override
    public final void addTargets(Object transitionObj, ArrayList views) {
        Transition transition = (Transition) transitionObj;
        if (transition == null) {
            return;
        }
        // A set is not given targets itself; each child is visited in turn.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargets(transitionSet.getTransitionAt(i), views);
            }
            return;
        }
        // A leaf is left alone if it targets by id, name or type or already has view targets, so
        // existing targeting is never widened.
        if (hasEmptyTargets(transition) || !TransitionBase.isEmptyList(transition.getTargets())) {
            return;
        }
        int size = views.size();
        for (int i2 = 0; i2 < size; i2++) {
            transition.addTarget((View) views.get(i2));
        }
    }

    @Override
    public final void replaceTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // obj must be a TransitionSet or null, since it is cast before the null check.
        Transition transition = (TransitionSet) obj;
        if (transition != null) {
            // The set's own list is replaced with arrayList2 directly; its children are handled by
            // swapTargets.
            transition.getTargets().clear();
            transition.getTargets().addAll(arrayList2);
            swapTargets(transition, arrayList, arrayList2);
        }
    }

    public final void swapTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                swapTargets(transitionSet.getTransitionAt(i), arrayList, arrayList2);
            }
            return;
        }
        if (hasEmptyTargets(transition)) {
            return;
        }
        List<View> targets = transition.getTargets();
        // A leaf is swapped only when its targets are exactly the old views, the same count and
        // all contained; any other leaf is left untouched.
        if (targets == null || targets.size() != arrayList.size() || !targets.containsAll(arrayList)) {
            return;
        }
        // A null new list adds nothing, so the old views are simply removed.
        int size = arrayList2 == null ? 0 : arrayList2.size();
        for (int i2 = 0; i2 < size; i2++) {
            transition.addTarget((View) arrayList2.get(i2));
        }
        // New views are added before the old ones are removed, with the old list walked from its
        // end.
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            transition.removeTarget((View) arrayList.get(size2));
        }
    }
}
