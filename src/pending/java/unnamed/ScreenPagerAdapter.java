/*
 * Adapts a list of fragments to a pager by extending FragmentStateAdapter with state restore and
 * primary-page switching. restoreState rebuilds the inherited saved-state and fragment maps from a
 * Bundle, then hands pending states kept in savedStates2 to restored fragments with matching ids.
 * setPrimaryItem moves menu visibility and the user-visible hint from the old primary fragment to
 * the new one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import kotlin.text.StringsKt;

public final class ScreenPagerAdapter extends FragmentStateAdapter {
    public MultiHelper currentTransaction2;
    public Fragment2 currentPrimary;
    public final List fragments2;
    public final ChildList savedStates2;

    public ScreenPagerAdapter(FragmentManagerHolder fragmentManager, List fragments2) {
        super(fragmentManager);
        this.fragments2 = fragments2;
        this.savedStates2 = new ChildList(null);
    }

    @Override
    public final int getItemCount() {
        // The page count follows the list passed to the constructor, so changes to that list
        // change the count.
        return this.fragments2.size();
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        ChildList fragments = this.fragments;
        int index = 0;
        if (state != null) {
            Bundle bundle2 = (Bundle) state;
            // The class loader is set before reading so the stored Parcelable states can be
            // rebuilt.
            bundle2.setClassLoader(loader);
            long[] longArray = bundle2.getLongArray("states");
            ChildList savedStates = this.savedStates;
            // Both maps are emptied first, so a restore replaces their contents rather than
            // merging.
            savedStates.clear();
            fragments.clear();
            if (longArray != null) {
                for (long j : longArray) {
                    // Each saved id is looked up under its string form; ids with no stored state
                    // are skipped.
                    SavedFragmentState savedFragmentState = (SavedFragmentState) BookLoader.getParcelable(bundle2, String.valueOf(j), SavedFragmentState.class);
                    if (savedFragmentState != null) {
                        savedStates.put(j, savedFragmentState);
                    }
                }
            }
            for (String k : bundle2.keySet()) {
                k.getClass();
                if (StringsKt.a0(k, "f")) {
                    FragmentManagerHolder manager = this.fragmentManager;
                    manager.getClass();
                    // The value is the fragment's who string; a null value skips the key, while a
                    // who that names no fragment in the manager's store is reported as an
                    // IllegalStateException.
                    String who = bundle2.getString(k);
                    Fragment2 fragment;
                    if (who == null) {
                        fragment = null;
                    } else {
                        fragment = manager.fragmentStore.findFragmentByWho(who);
                        if (fragment == null) {
                            manager.throwException(new IllegalStateException("Fragment no longer exists for key " + k + ": unique id " + who));
                            throw null;
                        }
                    }
                    if (fragment != null) {
                        fragment.setMenuVisibility(false);
                        // Restored fragments start with menus hidden; the id is the key minus its
                        // first character, and a non-numeric remainder makes Long.parseLong throw
                        // NumberFormatException.
                        fragments.put(Long.parseLong(k.substring(1)), fragment);
                    }
                }
            }
        }

        // Hand pending states to the restored fragments that can take them.
        ChildList savedStates2 = this.savedStates2;
        int size = savedStates2.size();
        // A pending state goes only to a fragment at the same id that is a ContinuationOwner; the
        // clear below drops the rest, so each state is applied at most once.
        for (; index < size; index++) {
            long key = savedStates2.keyAt(index);
            PendingState pendingState = (PendingState) savedStates2.valueAt(index);
            Object item = fragments.get(key);
            ContinuationOwner owner;
            if (item instanceof ContinuationOwner) {
                owner = (ContinuationOwner) item;
            } else {
                owner = null;
            }
            if (owner != null) {
                owner.setAnnotation(pendingState);
            }
        }
        savedStates2.clear();
    }

    @Override
    public final void setPrimaryItem(ViewGroupHolder container, int position, Object object) {
        // object must be non-null, or this throws a NullPointerException.
        object.getClass();
        if (this.currentPrimary != object) {
            this.currentPrimary = (Fragment2) object;
            ChildList fragments = this.fragments;
            Fragment2 nextItem = (Fragment2) fragments.get(position + 1);
            Fragment2 previousItem = (Fragment2) fragments.get(position - 1);
        }

        Fragment2 fragment = (Fragment2) object;
        Fragment2 current = this.currentPrimaryFragment;
        // Nothing changes when the same fragment becomes primary again; otherwise the old one
        // loses its menu and visible hint before the new one gains them.
        if (fragment != current) {
            if (current != null) {
                current.setMenuVisibility(false);
                Fragment2 previous = this.currentPrimaryFragment;
                previous.getClass();
                previous.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimaryFragment = fragment;
        }
    }
}
