package androidx.fragment.app;

/** The fragment's package-private transition hook, for the app's inlined fragment code. */
public final class FragmentAccess {
    private FragmentAccess() {}

    public static void callStartTransitionListener(Fragment fragment, boolean calledFromOnStartTransitionListener) {
        fragment.callStartTransitionListener(calledFromOnStartTransitionListener);
    }
}
