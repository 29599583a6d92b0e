package unnamed;

/**
 * Passes fragment attach events on to the wrapped fragment.
 */
public final class FragmentListenerAdapter implements FragmentAttachListener {
    public final Fragment2 fragment;

    public FragmentListenerAdapter(Fragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(Fragment2 attached) {
        this.fragment.onAttachFragment(attached);
    }
}
