package unnamed;

/** Listener of a fragment transition's run (androidx.transition's TransitionListener as the fragment code uses it). */
public interface TransitionCallback {
    void onTransitionStart(Visitor transition);

    void onTransitionEnd(Visitor transition);

    void onTransitionCancel();

    void onTransitionPause();

    void onTransitionResume();
}
