package unnamed;

import android.widget.PopupWindow;

/**
 * Once the user scrolls the list, the popup no longer needs the input method: it is taken off
 * and the showing popup is laid out again.
 */
public final class ScrollTask implements Runnable {
    public final BasePopupWindow owner;

    public ScrollTask(BasePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PopupWindow popup = owner.popup;
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        if (popup.isShowing()) {
            popup.update();
        }
    }
}
