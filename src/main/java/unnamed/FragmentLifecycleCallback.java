/*
 * Runs one of two fragment setup steps, chosen by the type byte. Type 0 attaches the saved-state
 * registry and restores it from the fragment's saved bundle. Every other type gives the host's
 * context to the context helper and then notifies each of its listeners with that context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

public final class FragmentLifecycleCallback extends CallbackBase {
    public final byte type;
    public final Fragment2 fragment;

    public FragmentLifecycleCallback(Fragment2 fragment, byte b) {
        this.type = b;
        this.fragment = fragment;
    }

    @Override
    public final void dispatch() {
        switch (this.type) {
            case 0:
                Fragment2 fragment = this.fragment;
                fragment.mSavedStateRegistryController.performAttach();
                BackgroundModifiers.ensureStateRegistry(fragment);
                Bundle bundle = fragment.mSavedFragmentState;
                // With no saved fragment state, or no registryState entry in it, restore is called
                // with null.
                Bundle registryState = bundle != null ? bundle.getBundle("registryState") : null;
                fragment.mSavedStateRegistryController.performRestore(registryState);
                break;
            default:
                Fragment2 fragment2 = this.fragment;
                ContextAwareHelper contextAwareHelper = fragment2.mContextAwareHelper;
                // The context is stored on the helper before any listener runs, so a listener that
                // reads the helper sees it already set.
                Context context = contextAwareHelper.context = fragment2.mHost.context;
                for (OnContextAvailableListener listener : (CopyOnWriteArraySet<OnContextAvailableListener>) contextAwareHelper.listeners) {
                    listener.onContextAvailable(context);
                }
                break;
        }
    }
}
