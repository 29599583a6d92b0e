/*
 * Forwards fragment-attach callbacks to a held fragment, so that fragment's own onAttachFragment
 * runs each time another fragment is attached.
 */
package unnamed;

public final class FragmentListenerAdapter implements FragmentAttachListener {
    public final androidx.fragment.app.Fragment fragment;

    public FragmentListenerAdapter(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(androidx.fragment.app.Fragment attached) {
        this.fragment.onAttachFragment(attached);
    }
}
