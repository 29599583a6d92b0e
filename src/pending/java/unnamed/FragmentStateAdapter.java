/*
 * Pager adapter that creates, caches and tears down one fragment per page position and keeps its
 * saved state across removal. instantiateItem and destroyItem queue adds and removals in one
 * lazily created transaction that finishUpdate commits, so finishUpdate must follow a batch of
 * those calls. fragments maps position to live fragment and savedStates maps position to state
 * captured on destroy; instantiateItem restores that state when the page returns, and saveState
 * writes both maps into a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.math.MathKt;

public abstract class FragmentStateAdapter extends FragmentPagerBase {
    public Fragment2 currentPrimaryFragment;
    /**
     * Created on the first add or remove and cleared only after finishUpdate commits it.
     */
    public FragmentTransactionHelper currentTransaction;
    public final FragmentManagerHolder fragmentManager;
    /**
     * Keyed by page position; removals only mark slots DELETED until a later compaction.
     */
    public final ChildList fragments;
    /**
     * Keyed by page position, holding state captured when an added fragment was destroyed.
     */
    public final ChildList savedStates;

    public FragmentStateAdapter(FragmentManagerHolder fragmentManager) {
        super();
        new ArrayList<>();
        new ArrayList<>();
        this.fragmentManager = fragmentManager;
        this.fragments = new ChildList(null);
        this.savedStates = new ChildList(null);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Object deleted = ChildList.DELETED;
        Fragment2 fragment2 = (Fragment2) obj;
        ChildList fragments = this.fragments;
        SavedFragmentState savedFragmentState = null;
        int index = 0;
        // compact out removed entries before searching
        if (fragments.hasGarbage) {
            int size = fragments.count;
            long[] keys = fragments.keys;
            Object[] values = fragments.values;
            int kept = 0;
            // Live entries slide left in order: keys [0,1,2] with values [a, DELETED, c] become
            // keys [0,2] and values [a, c] with count 2, and vacated value slots are nulled.
            for (int j = 0; j < size; j++) {
                Object value = values[j];
                if (value != deleted) {
                    if (j != kept) {
                        keys[kept] = keys[j];
                        values[kept] = value;
                        values[j] = null;
                    }
                    kept++;
                }
            }
            fragments.hasGarbage = false;
            fragments.count = kept;
        }
        int count = fragments.count;
        // Linear search by identity; a fragment missing from the map gives index -1.
        while (true) {
            if (index >= count) {
                index = -1;
                break;
            }
            if (fragments.values[index] == fragment2) {
                break;
            }
            index++;
        }
        long key;
        // The slot is only marked DELETED and flagged as garbage, leaving its removal to a
        // compaction such as the one above.
        if (index != -1) {
            key = fragments.keyAt(index);
            Object[] values = fragments.values;
            if (values[index] != deleted) {
                values[index] = deleted;
                fragments.hasGarbage = true;
            }
        } else {
            key = -1L;
        }
        ChildList savedStates = this.savedStates;
        FragmentManagerHolder fragmentManager = this.fragmentManager;
        // Only an added fragment can have its state captured; for any other fragment the stored
        // state for this position is dropped.
        if (fragment2.isAdded()) {
            FragmentRegistry store = fragmentManager.store;
            FragmentStateHolder stateHolder = (FragmentStateHolder) ((HashMap) store.active).get(fragment2.mWho);
            Fragment2 current;
            // The manager's active map, keyed by mWho, must hold this exact fragment; otherwise
            // throwException reports it and throw null ends the method.
            if (stateHolder == null || !(current = stateHolder.fragment).equals(fragment2)) {
                fragmentManager.throwException(new IllegalStateException(MiscUtils.concatThreeStrings("Fragment ", fragment2, " is not currently in the FragmentManager")));
                throw null;
            }
            // A negative mState yields no saved entry, so any earlier state stored under this key
            // stays in place.
            if (current.mState > -1) {
                savedFragmentState = new SavedFragmentState(stateHolder.saveState());
            }
            if (savedFragmentState != null) {
                savedStates.put(key, savedFragmentState);
            }
        } else {
            savedStates.remove(key);
        }
        FragmentTransactionHelper transaction = this.currentTransaction;
        if (transaction == null) {
            transaction = new FragmentTransactionHelper(fragmentManager);
            this.currentTransaction = transaction;
        }
        // Removal is only queued; finishUpdate commits it.
        transaction.remove(fragment2);
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        FragmentTransactionHelper transaction = this.currentTransaction;
        if (transaction != null) {
            // A transaction marked for the back stack is not committed; an error is logged and the
            // transaction stays pending.
            if (!transaction.addToBackStack) {
                transaction.allowAddToBackStack = false;
                // Clearing the field makes the next batch start a fresh transaction.
                transaction.manager.executeSingleAction(transaction, true);
                this.currentTransaction = null;
                return;
            }
            Logger2.error("This transaction is already being added to the back stack");
        }
    }

    @Override
    public final Object instantiateItem(ViewGroupHolder ViewGroupExtensionHolder, int i) {
        long j = i;
        ChildList fragments = this.fragments;
        // A page that is already alive is returned as is, and no transaction is created.
        Fragment2 existing = (Fragment2) fragments.get(j);
        if (existing != null) {
            return existing;
        }
        if (this.currentTransaction == null) {
            this.currentTransaction = new FragmentTransactionHelper(this.fragmentManager);
        }
        // The adapter must be a ScreenPagerAdapter; for any other subclass this cast throws
        // ClassCastException.
        ScreenPagerAdapter readerPagerAdapter = (ScreenPagerAdapter) this;
        ChildList savedStates4 = readerPagerAdapter.savedStates2;
        Annotation2 savedState3 = (Annotation2) savedStates4.get(j);
        // The locator is consumed once, so a later re-creation of the same page starts without it.
        savedStates4.remove(j);
        final EpubFxlBase info = (EpubFxlBase) readerPagerAdapter.fragments2.get(i);
        Timeline_DEBUG fragment = null;
        Fragment2 fragment2;
        // Reflowable pages get a Timeline_DEBUG fragment whose arguments carry the chapter, the
        // locator and the position count.
        if (info instanceof EpubReflowable) {
            EpubReflowable reflowableInfo = (EpubReflowable) info;
            final ChapterCursor url = reflowableInfo.url;
            ChapterRef chapter = reflowableInfo.link;
            final int positionCount = reflowableInfo.positionCount;
            fragment2 = new Timeline_DEBUG();
            Bundle bundle = new Bundle();
            bundle.putParcelable("url", url);
            bundle.putParcelable("link", chapter);
            bundle.putParcelable("initialLocator", savedState3);
            bundle.putLong("positionCount", positionCount);
            fragment2.setArguments(bundle);
        } else {
            if (!(info instanceof EpubFxl)) {
                // Any other page type goes to throwNoWhenBranch, and the method returns null.
                NoOpConsumer.throwNoWhenBranch();
                return null;
            }
            EpubFxl fxlInfo = (EpubFxl) info;
            ChapterRef first = fxlInfo.leftLink;
            Entry2 leftUrl = fxlInfo.leftUrl;
            // A side is passed only when both its link and URL are set; otherwise both bundle
            // entries for that side are null.
            Pair<ChapterRef, Entry2> left = (first == null || leftUrl == null) ? null : new Pair<>(first, leftUrl);
            ChapterRef right = fxlInfo.rightLink;
            Entry2 rightUrl = fxlInfo.rightUrl;
            Pair<ChapterRef, Entry2> right2 = (right == null || rightUrl == null) ? null : new Pair<>(right, rightUrl);
            fragment2 = new Timeline_DEBUG2();
            Bundle bundle = new Bundle();
            bundle.putParcelable("firstLink", left != null ? (Parcelable) left.getFirst() : null);
            bundle.putParcelable("firstUrl", left != null ? (Parcelable) left.getSecond() : null);
            bundle.putParcelable("secondLink", right2 != null ? (Parcelable) right2.getFirst() : null);
            bundle.putParcelable("secondUrl", right2 != null ? (Parcelable) right2.getSecond() : null);
            fragment2.setArguments(bundle);
        }
        MultiHelper td2 = readerPagerAdapter.currentTransaction2;
        if (td2 != null) {
            Timeline td = (Timeline) td2.state;
            // Text zoom applies only to Timeline_DEBUG fragments in reflowable layout outside
            // scroll mode.
            if (td.readerConfig().layout == LayoutMode.REFLOWABLE && !td.preferences.scroll) {
                if (fragment2 instanceof Timeline_DEBUG) {
                    fragment = (Timeline_DEBUG) fragment2;
                }
                if (fragment != null) {
                    // Font scale becomes a percentage, so 1.25 gives 125; the value is stored on
                    // the fragment even when its WebView does not exist yet.
                    int textZoom = fragment.textZoom = MathKt.roundToInt(((ReaderState) td.readerConfig().readerState.getValue()).fontScale * 100.0d);
                    WebView webView = fragment.webView;
                    if (webView != null) {
                        final WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            settings.setTextZoom(textZoom);
                        }
                    }
                }
            }
        }
        // State captured by destroyItem for this position is restored before the fragment is
        // added.
        SavedFragmentState savedFragmentState = (SavedFragmentState) this.savedStates.get(j);
        if (savedFragmentState != null) {
            fragment2.setInitialSavedState(savedFragmentState);
        }
        fragment2.setMenuVisibility(false);
        fragment2.setUserVisibleHint(false);
        fragments.put(j, fragment2);
        FragmentTransactionHelper FragmentTransactionExtKt = this.currentTransaction;
        // The tag combines the position with "f", and saveState writes the fragment's key under
        // the same tag.
        FragmentTransactionExtKt.add(ViewGroupExtensionHolder.getId(), fragment2, MiscUtils.concatLongString(j, "f"), 1);
        return fragment2;
    }

    @Override
    public final Parcelable saveState() {
        ChildList savedStates = this.savedStates;
        Bundle bundle;
        // Saved states become individual parcelables keyed by String.valueOf(position), plus a
        // "states" long array of those keys; keys [2,5] give entries "2" and "5" and states =
        // [2,5].
        int g = savedStates.size();
        if (g > 0) {
            bundle = new Bundle();
            long[] jArr = new long[savedStates.size()];
            int g2 = savedStates.size();
            for (int i = 0; i < g2; i++) {
                SavedFragmentState mediaDescriptionCompat6 = (SavedFragmentState) savedStates.valueAt(i);
                bundle.putParcelable(String.valueOf(jArr[i] = savedStates.keyAt(i)), mediaDescriptionCompat6);
            }
            bundle.putLongArray("states", jArr);
        } else {
            bundle = null;
        }
        ChildList fragments = this.fragments;
        int g3 = fragments.size();
        int i2 = 0;
        // Each added fragment stores its mWho under its position tag; the Bundle is created on
        // first need, and null is returned when there is nothing to save.
        while (i2 < g3) {
            Fragment2 fragment = (Fragment2) fragments.valueAt(i2);
            if (fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String str = MiscUtils.concatLongString(fragments.keyAt(i2), "f");
                FragmentManagerHolder fragmentManagerHolder = this.fragmentManager;
                // A fragment owned by another manager is reported through throwException, and
                // throw null ends saving.
                if (fragment.mFragmentManager != fragmentManagerHolder) {
                    fragmentManagerHolder.throwException(new IllegalStateException(MiscUtils.concatThreeStrings("Fragment ", fragment, " is not currently in the FragmentManager")));
                    throw null;
                }
                bundle.putString(str, fragment.mWho);
            }
            i2++;
        }
        return bundle;
    }
}
