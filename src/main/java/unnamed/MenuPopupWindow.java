/*
 * A popup window whose list view reports item hover and selection back to it, and it forwards both
 * to an optional MenuHoverCallback. On API 28 and lower the static block also looks up
 * PopupWindow.setTouchModal by reflection.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends BasePopupWindow implements HoverListenerHolder {
    /**
     * Stays null on API levels above 28 or when the lookup fails.
     */
    public static Method SET_TOUCH_MODAL_METHOD;
    public MenuHoverCallback subMenuCallback;

    static {
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                // getDeclaredMethod also finds non-public methods; a missing method is only
                // logged.
                SET_TOUCH_MODAL_METHOD = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            } catch (NoSuchMethodException unused) {
                Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
            }
        }
    }

    @Override
    public final PopupListView createMenuPopup(Context context, boolean z) {
        final HoverableListView listView = new HoverableListView(context, z);
        // Registering this window as the hover listener is what routes the list's hover events to
        // onItemHover.
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onItemHover(MenuBuilder lVar, MenuItem menuItem) {
        MenuHoverCallback multiHelper = this.subMenuCallback;
        // Without a callback both hover and selection events are dropped.
        if (multiHelper != null) {
            multiHelper.cancelPendingActions(lVar, menuItem);
        }
    }

    @Override
    public final void onMenuItemSelected(MenuBuilder lVar, MenuItemImpl item) {
        MenuHoverCallback multiHelper = this.subMenuCallback;
        if (multiHelper != null) {
            multiHelper.scheduleTransition(lVar, item);
        }
    }

    public MenuPopupWindow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
