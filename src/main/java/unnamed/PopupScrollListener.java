/*
 * When a touch scroll begins, runs the owning popup's scroll task at once instead of through its
 * handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final BasePopupWindow popupOwner;

    public PopupScrollListener(BasePopupWindow basePopupWindow) {
        this.popupOwner = basePopupWindow;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        BasePopupWindow basePopupWindow = this.popupOwner;
        ScrollTask scrollTask = basePopupWindow.scrollTask;
        PopupWindow popupWindow = basePopupWindow.popup;
        // State 1 is SCROLL_STATE_TOUCH_SCROLL and input method mode 2 is INPUT_METHOD_NOT_NEEDED;
        // a popup with no content view is left alone.
        if (i == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
            // Dropping the queued copy first keeps the task from running a second time later.
            basePopupWindow.handler.removeCallbacks(scrollTask);
            scrollTask.run();
        }
    }
}
