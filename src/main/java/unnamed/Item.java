/*
 * Holds one preference header fragment reference, fixed at construction.
 */
package unnamed;

import androidx.preference.PreferenceHeaderFragmentCompat;

public final class Item {
    public final PreferenceHeaderFragmentCompat fragment;

    public Item(PreferenceHeaderFragmentCompat fragment) {
        this.fragment = fragment;
    }
}
