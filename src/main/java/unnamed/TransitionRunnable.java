/*
 * Runnable over a Fragment. Id 0 starts its postponed enter transition, and any other id calls its
 * start transition listener with false.
 */
package unnamed;

public final class TransitionRunnable implements Runnable {
  public final byte id;
  public final androidx.fragment.app.Fragment fragment;

  public TransitionRunnable(androidx.fragment.app.Fragment fragment2, byte b) {
    this.id = b;
    this.fragment = fragment2;
  }

  @Override
  public final void run() {
    switch (id) {
      case 0:
        fragment.startPostponedEnterTransition();
        return;
      default:
        androidx.fragment.app.FragmentAccess.callStartTransitionListener(fragment, false);
        return;
    }
  }
}
