/*
 * Runnable that replays one fragment lifecycle callback with a stored Bundle; a byte code fixed at
 * construction picks the callback.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class LifecycleRunnable implements Runnable {
    public final byte action;
    public final Bundle bundle;
    public final Fragment fragment;

    @Override
    public final void run() {
        // Codes 0 to 3 pick view created, save state, create and activity created; any other code
        // falls to view-state restored.
        switch (this.action) {
            case 0:
                // getView() is read when the runnable runs, not when it is built.
                this.fragment.onViewCreated(this.fragment.getView(), this.bundle);
                break;
            case 1:
                this.fragment.onSaveInstanceState(this.bundle);
                break;
            case 2:
                this.fragment.onCreate(this.bundle);
                break;
            case 3:
                this.fragment.onActivityCreated(this.bundle);
                break;
            default:
                this.fragment.onViewStateRestored(this.bundle);
                break;
        }
    }

    public LifecycleRunnable(Fragment fragment, Bundle bundle, byte b) {
        this.action = b;
        this.fragment = fragment;
        this.bundle = bundle;
    }
}
