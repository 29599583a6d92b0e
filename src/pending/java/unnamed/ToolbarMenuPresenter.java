/*
 * Expands and collapses one menu item's action view inside a Toolbar. contains(item) puts the
 * item's action view into the toolbar, moves the other children into toolbar.M and records the
 * item in expandedItem, and canHandle(item) undoes that and clears expandedItem. attach and reset
 * collapse a leftover expanded item when the menu is replaced or no longer lists it, so menu and
 * expandedItem are the state these methods share.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements PlaybackController {
    public Menu menu;
    public MenuItem expandedItem;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void attach(Context context, Menu menu) {
        // The old menu is asked to collapse its expanded item before the new menu is stored.
        Menu menu2 = this.menu;
        if (menu2 != null) {
            MenuItem item = this.expandedItem;
            if (item != null) {
                menu2.collapseItem(item);
            }
        }
        this.menu = menu;
    }

    @Override
    public final boolean canHandle(MenuItem item) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.q;
        if (view instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) (CollapsibleView) view).actionView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.q);
        toolbar.removeView(toolbar.p);
        toolbar.q = null;
        // restore the children hidden while the action view was expanded
        ArrayList arrayList = toolbar.M;
        // Re-adding from the end of the list reverses the backward removal in contains: children
        // A, B, C stashed as C, B, A are added back as A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        item.menu.notifyItemsChanged(false);
        toolbar.v();
        return true;
    }

    @Override
    public final boolean contains(MenuItem item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent parent = toolbar.p.getParent();
        // A view can have only one parent, so a view attached elsewhere is removed from that
        // parent before addView.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.p);
            }
            toolbar.addView(toolbar.p);
        }
        View actionView = item.getActionView();
        toolbar.q = actionView;
        this.expandedItem = item;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.q);
            }
            ToolbarLayoutParams layoutParams = Toolbar.i();
            // Keeps the bits of toolbar.v selected by 112 (Gravity.VERTICAL_GRAVITY_MASK) and adds
            // 8388611 (Gravity.START).
            layoutParams.gravity = (toolbar.v & 112) | 8388611;
            // viewType 2 keeps this view out of the hiding loop below.
            layoutParams.viewType = 2;
            toolbar.q.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.q);
        }
        // hide every other child while the action view is expanded
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            // Walking the indices downward keeps the remaining indices valid after removeViewAt.
            // Children with viewType 2 and toolbar.a are left in place.
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.a) {
                toolbar.removeViewAt(childCount);
                toolbar.M.add(childAt);
            }
        }
        toolbar.requestLayout();
        item.actionViewExpanded = true;
        item.menu.notifyItemsChanged(false);
        View view = toolbar.q;
        if (view instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) (CollapsibleView) view).actionView.onActionViewExpanded();
        }
        toolbar.v();
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void reset() {
        // Returns early while the menu still lists the expanded item; if the item is gone or the
        // menu is null, canHandle collapses it.
        if (this.expandedItem != null) {
            Menu menu = this.menu;
            if (menu != null) {
                int size = menu.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            canHandle(this.expandedItem);
        }
    }

    @Override
    public final boolean onSelect(SubMenu subMenu) {
        return false;
    }

    @Override
    public final void setVisible(Menu menu, boolean closing) {
    }
}
