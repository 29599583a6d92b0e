/*
 * Transition listener that, when the transition ends, removes itself, hides one view and shows
 * each view in the list. Cancel, pause and resume do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilityTransitionListener implements TransitionCallback {
    public final View view;
    public final ArrayList views;

    public VisibilityTransitionListener(View view, ArrayList arrayList) {
        this.view = view;
        this.views = arrayList;
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionStart(Visitor transition) {
        // The listener removes itself and then adds itself again, so after a start it is
        // registered through a single addListener call.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionEnd(Visitor transition) {
        transition.removeListener(this);
        // Visibility 8 (View.GONE) hides the main view, and 0 (View.VISIBLE) makes each listed
        // view visible.
        this.view.setVisibility(8);
        ArrayList arrayList = this.views;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionCancel() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionPause() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionResume() {
    }
}
