package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/** Owner of a shown popup: the view it is anchored to, and who hears that it went away. */
public class PopupOwner {
    public View anchorView;
    public PopupWindow.OnDismissListener onDismissListener;

    public void onDismissed() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
