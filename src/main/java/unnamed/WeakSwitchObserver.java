/*
 * Reapplies the switch texts to a SwitchCompat whenever it is notified of a hide or a show. It
 * holds the switch only through a weak reference, so it does not keep the switch alive, and once
 * the switch is collected both callbacks do nothing.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakSwitchObserver extends VisibilityCallback {
    public final WeakReference switchRef;

    public WeakSwitchObserver(SwitchCompat switchCompat) {
        this.switchRef = new WeakReference<>(switchCompat);
    }

    @Override
    public final void onHide() {
        SwitchCompat switchCompat = (SwitchCompat) switchRef.get();
        if (switchCompat != null) {
            SwitchTexts.reapply(switchCompat);
        }
    }

    @Override
    public final void onShow() {
        SwitchCompat switchCompat = (SwitchCompat) switchRef.get();
        if (switchCompat != null) {
            SwitchTexts.reapply(switchCompat);
        }
    }
}
