/*
 * Links panel menus to the host's panel states. onCloseMenu maps a submenu to its root, finds the
 * panel state holding that menu by a linear scan and closes it. onOpenSubMenu reports an opened
 * root menu to the window callback under feature id 108, but only when the host has an action bar
 * and a callback and is not destroyed.
 */
package unnamed;

import android.view.Window;

public final class MenuPresenterCallback implements MenuCallback, TrackListener {
    public final ReaderActivityHost menuBuilder;

    public MenuPresenterCallback(ReaderActivityHost readerActivityHost) {
        this.menuBuilder = readerActivityHost;
    }

    @Override
    public void onCloseMenu(PanelMenu menu, boolean allMenusAreClosing) {
        PanelMenu rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        PanelMenu panelMenu = isSubMenu ? rootMenu : menu;
        ReaderActivityHost host = this.menuBuilder;
        PanelState[] panelStates = host.panels;
        // A null panels array counts as empty, so no panel is found and nothing closes.
        int length = panelStates != null ? panelStates.length : 0;
        int i = 0;
        PanelState panelState;
        while (true) {
            if (i >= length) {
                panelState = null;
                break;
            }
            panelState = panelStates[i];
            if (panelState != null && panelState.menu == panelMenu) {
                break;
            } else {
                i++;
            }
        }
        if (panelState != null) {
            // For a submenu, the host is first told that the panel closed with the root menu, and
            // the panel then closes with true whatever allMenusAreClosing says.
            if (isSubMenu) {
                this.menuBuilder.callOnPanelClosed(panelState.featureId, panelState, rootMenu);
                this.menuBuilder.closePanel(panelState, true);
            } else {
                host.closePanel(panelState, allMenusAreClosing);
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(PanelMenu menu) {
        Window.Callback callback;
        // Every path returns true; only root menus reach the window callback.
        if (menu != menu.getRootMenu()) {
            return true;
        }
        ReaderActivityHost host = this.menuBuilder;
        if (!host.hasActionBar || (callback = host.window.getCallback()) == null || this.menuBuilder.destroyed) {
            return true;
        }
        callback.onMenuOpened(108, menu);
        return true;
    }
}
