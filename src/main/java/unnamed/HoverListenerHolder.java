package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** Told when the pointer leaves a menu item (onItemHover) and when it enters one (onMenuItemSelected). */
public interface HoverListenerHolder {
    void onItemHover(MenuBuilder menu, MenuItem item);

    void onMenuItemSelected(MenuBuilder menu, MenuItemImpl item);
}
