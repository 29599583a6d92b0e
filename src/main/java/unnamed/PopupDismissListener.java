/*
 * When its popup window is dismissed, detaches a global-layout listener from the owner's anchor
 * view, so the listener stops receiving layout passes after the popup is gone. The owner and the
 * listener are fixed at construction, while the tree observer is fetched fresh at dismissal time.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final GlobalLayoutObserver layoutListener;
    public final PopupOwner owner;

    public PopupDismissListener(PopupOwner popupOwner, GlobalLayoutObserver globalLayoutObserver) {
        this.owner = popupOwner;
        this.layoutListener = globalLayoutObserver;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
