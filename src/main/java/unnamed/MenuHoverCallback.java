package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** The cascading menu's side of hovering: drop the pending submenu, or schedule the hovered item's. */
public interface MenuHoverCallback {
    void cancelPendingActions(MenuBuilder menu, MenuItem item);

    void scheduleTransition(MenuBuilder menu, MenuItemImpl item);
}
