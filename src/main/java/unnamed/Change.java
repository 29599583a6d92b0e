package unnamed;

/** Transition listener whose subclasses act on start (restore) and end (accept); other events do nothing. */
public abstract class Change implements TransitionCallback {
    public void restore(Visitor transition) {
    }

    public void accept(Visitor transition) {
    }

    @Override
    public final void onTransitionStart(Visitor transition) {
        restore(transition);
    }

    @Override
    public final void onTransitionEnd(Visitor transition) {
        accept(transition);
    }

    @Override
    public void onTransitionCancel() {
    }

    @Override
    public void onTransitionPause() {
    }

    @Override
    public void onTransitionResume() {
    }
}
