package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

/** A fragment-manager attach listener that only needs the attached fragment. */
public interface FragmentAttachListener extends FragmentOnAttachListener {
    void onAttachFragment(Fragment fragment);

    @Override
    default void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        onAttachFragment(fragment);
    }
}
