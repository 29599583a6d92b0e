/*
 * Long-click listener with a fixed answer. Mode 0 leaves the long click unconsumed, and any other
 * mode consumes it.
 */
package unnamed;

import android.view.View;

public final class LongClickSwitch implements View.OnLongClickListener {
    public final byte mode;

    public LongClickSwitch(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
