/*
 * Animation listener for an ActionBarContextView. Start calls the bar's a method and clears the
 * suppressed flag, and cancel sets that flag. End does nothing if a cancel came after the last
 * start; otherwise it clears the bar's i field and calls b with the stored mode.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextBarListener implements AnimationListener {
    public byte mode;
    public final ActionBarContextView bar;

    public boolean suppressed;

    public ContextBarListener(ActionBarContextView actionBarContextView) {
        this.bar = actionBarContextView;
        this.suppressed = false;
    }

    @Override
    public final void onCancel() {
        this.suppressed = true;
    }

    @Override
    public final void onStart() {
        ActionBarContextView.a(this.bar);
        this.suppressed = false;
    }

    @Override
    public final void onEnd() {
        // A cancelled animation still reaches onEnd, so this check stops a cancelled run from
        // applying the final mode.
        if (this.suppressed) return;
        ActionBarContextView ab = this.bar;
        ab.i = null;
        ActionBarContextView.b(ab, this.mode);
    }
}
