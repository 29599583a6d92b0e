/*
 * Forwards touch drags from a menu view to its popup, for two sources chosen by constructor. Kind
 * 0 serves an action menu item view; kind 1 serves an overflow button. Every overridden hook
 * switches on kind and casts view to match, so kind and view type must agree. getPopup reaches the
 * popup through the presenter's helper, onForwardingStarted opens it, and onForwardingStopped
 * closes the overflow one.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemForwardingListener extends TouchForwarder {
    public final byte kind;
    public final View view;

    public MenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = (byte) 0;
        this.view = actionMenuItemView;
    }

    @Override // unnamed.TouchForwarder
    public final ShowablePopup getPopup() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.view;
                // With no provider or no popup helper the result is null, which
                // onForwardingStarted treats as not showing.
                PopupProvider provider = actionMenuItemView.v;
                if (provider != null) {
                    PresenterPopupProvider presenterProvider = (PresenterPopupProvider) provider;
                    PopupHelper helper = presenterProvider.presenter.actionButtonPopup;
                    if (helper != null) {
                        return helper.getMenuPopup();
                    }
                    return null;
                }
                return null;
            default:
                PopupHelper overflowHelper = ((OverflowButton) this.view).presenter.overflowPopup;
                if (overflowHelper != null) {
                    return overflowHelper.getMenuPopup();
                }
                return null;
        }
    }

    @Override // unnamed.TouchForwarder
    public final boolean onForwardingStarted() {
        switch (this.kind) {
            case 0:
                boolean z = true;
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.view;
                MenuItemInvoker invoker = actionMenuItemView.t;
                // Forwarding starts only if invoking the item succeeds and its popup is then
                // showing; an invoked item without a visible popup still returns false.
                if (invoker != null && invoker.invokeItem(actionMenuItemView.q)) {
                    ShowablePopup popup = getPopup();
                    if (popup == null || !popup.isShowing()) {
                        z = false;
                    }
                    return z;
                }
                return false;
            default:
                ((OverflowButton) this.view).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override // unnamed.TouchForwarder
    public boolean onForwardingStopped() {
        switch (this.kind) {
            case 1:
                OverflowButton button = (OverflowButton) this.view;
                // While an open is still pending the menu is left alone and forwarding reports
                // false.
                if (button.presenter.pendingOpenRunnable != null) {
                    return false;
                }
                button.presenter.hideOverflowMenu();
                return true;
            default:
                // Kind 0 uses the base class behaviour unchanged.
                return super.onForwardingStopped();
        }
    }

    /**
     * The base class is given anchor as its touch source, while view keeps button for the casts in
     * the hooks above.
     */
    public MenuItemForwardingListener(OverflowButton button, OverflowButton anchor) {
        super(anchor);
        this.kind = (byte) 1;
        this.view = button;
    }
}
