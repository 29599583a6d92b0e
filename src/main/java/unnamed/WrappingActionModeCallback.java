/*
 * Adapts a plain ActionMode.Callback to the Callback2 type. Create, prepare, item click and
 * destroy are forwarded to callback, so it must not be null, while content-rect queries go to
 * callback2. When callback2 is null, the Callback2 base implementation supplies the rectangle
 * instead, so the wrapper works with or without a Callback2.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class WrappingActionModeCallback extends ActionMode.Callback2 implements ActionMode.Callback {
    public final ActionMode.Callback callback;
    public final ActionMode.Callback2 callback2;

    public WrappingActionModeCallback(ActionMode.Callback callback, ActionMode.Callback2 callback2) {
        this.callback = callback;
        this.callback2 = callback2;
    }

    @Override  // android.view.ActionMode$Callback
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.callback.onActionItemClicked(mode, item);
    }

    @Override  // android.view.ActionMode$Callback
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return this.callback.onCreateActionMode(mode, menu);
    }

    @Override  // android.view.ActionMode$Callback
    public final void onDestroyActionMode(ActionMode mode) {
        this.callback.onDestroyActionMode(mode);
    }

    @Override  // android.view.ActionMode$Callback2
    public final void onGetContentRect(ActionMode mode, View view, Rect rect) {
        ActionMode.Callback2 wrapped = this.callback2;
        if(wrapped != null) {
            wrapped.onGetContentRect(mode, view, rect);
            return;
        }
        // The base Callback2 implementation sets rect to the view's bounds, from 0,0 to its width
        // and height.
        super.onGetContentRect(mode, view, rect);
    }

    @Override  // android.view.ActionMode$Callback
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.callback.onPrepareActionMode(mode, menu);
    }
}
