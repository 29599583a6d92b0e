/*
 * Exposes a fragment manager's lifecycle-callbacks dispatcher and parent fragment through public
 * methods in the androidx.fragment.app package, which can reach the package-private accessors. A
 * caller builds one object per manager. Each dispatch method passes the fragment and its
 * onlyRecursive flag straight to the matching dispatcher call. The create-phase methods also pass
 * the fragment's saved state bundle, read from the fragment at the moment of the call.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

/**
 * The parent manager's real lifecycle-callbacks dispatcher, which the app's inlined dispatcher
 * forwards child events to; the manager's accessors are package-private and the dispatcher internal.
 */
public final class ParentLifecycleDispatch {
    /**
     * Fetched once in the constructor, so every dispatch from this object goes to the dispatcher
     * the manager held at that time.
     */
    private final FragmentLifecycleCallbacksDispatcher dispatcher;

    public ParentLifecycleDispatch(FragmentManager manager) {
        dispatcher = manager.getLifecycleCallbacksDispatcher();
    }

    /**
     * Static, so a caller can look up the manager's parent fragment without building a dispatch
     * object; it returns whatever the manager's getParent gives.
     */
    public static Fragment parentOf(FragmentManager manager) {
        return manager.getParent();
    }

    public void dispatchPreAttached(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentPreAttached(f, onlyRecursive); }

    public void dispatchAttached(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentAttached(f, onlyRecursive); }

    /**
     * The pre-created, created, activity-created and view-created events pass the fragment's own
     * mSavedFragmentState as it is at this call, not a bundle from the caller.
     */
    public void dispatchPreCreated(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentPreCreated(f, f.mSavedFragmentState, onlyRecursive); }

    public void dispatchCreated(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentCreated(f, f.mSavedFragmentState, onlyRecursive); }

    public void dispatchActivityCreated(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentActivityCreated(f, f.mSavedFragmentState, onlyRecursive); }

    public void dispatchViewCreated(Fragment f, View view, boolean onlyRecursive) { dispatcher.dispatchOnFragmentViewCreated(f, view, f.mSavedFragmentState, onlyRecursive); }

    public void dispatchStarted(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentStarted(f, onlyRecursive); }

    public void dispatchResumed(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentResumed(f, onlyRecursive); }

    public void dispatchPaused(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentPaused(f, onlyRecursive); }

    public void dispatchStopped(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentStopped(f, onlyRecursive); }

    /**
     * Unlike the create-phase events, this one passes the caller's outState bundle, the one
     * listeners add their state to.
     */
    public void dispatchSaveInstanceState(Fragment f, Bundle outState, boolean onlyRecursive) { dispatcher.dispatchOnFragmentSaveInstanceState(f, outState, onlyRecursive); }

    public void dispatchViewDestroyed(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentViewDestroyed(f, onlyRecursive); }

    public void dispatchDestroyed(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentDestroyed(f, onlyRecursive); }

    public void dispatchDetached(Fragment f, boolean onlyRecursive) { dispatcher.dispatchOnFragmentDetached(f, onlyRecursive); }
}
