/*
 * Abstract broadcast receiver base that adds only the constant STATE_NONE, set to 0.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class ScreenStateReceiver extends BroadcastReceiver {
    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }
}
