package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * A list popup: the platform popup window, the main-thread handler its tasks are posted on, and
 * the task that re-shows the popup once the list scrolls.
 */
public class BasePopupWindow {
    public final Context context;
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScrollTask scrollTask = new ScrollTask(this);

    public BasePopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this.context = context;
        this.popup = new PopupWindow(context, attributeSet, defStyleAttr);
    }

    public PopupListView createMenuPopup(Context context, boolean hijackFocus) {
        return new PopupListView(context, hijackFocus);
    }
}
