package unnamed;

public final class TransitionRunnable implements Runnable {
  public final byte id;
  public final Fragment2 fragment;

  public TransitionRunnable(Fragment2 fragment2, byte b) {
    this.id = b;
    this.fragment = fragment2;
  }

  @Override
  public final void run() {
    // Id 0 starts the postponed enter transition. Any other id calls the transition listener with
    // false.
    switch (id) {
      case 0:
        fragment.startPostponedEnterTransition();
        return;
      default:
        fragment.callStartTransitionListener(false);
        return;
    }
  }
}
