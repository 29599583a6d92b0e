/*
 * Adapts a MenuBuilder's items to list rows. It can show either the non-action items or the
 * visible items, and it hides the menu's expanded item by shifting positions past it. itemIndex is
 * computed by updateItemIndex, in the constructor and on each notifyDataSetChanged. getCount and
 * getItem both rely on it, so the count and positions stay in step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    /**
     * Holds the position of the skipped expanded item within the non-action items, or -1 when no
     * item is skipped.
     */
    public int itemIndex = -1;
    public final boolean showAll;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public boolean forceShowIcon;
    public final int itemLayout;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean showAll, int itemLayout) {
        this.showAll = showAll;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayout = itemLayout;
        updateItemIndex();
    }

    public void updateItemIndex() {
        MenuItemImpl itemImpl = this.menu.getExpandedItem();
        if (itemImpl != null) {
            // flagActionItems runs first so that the non-action list reflects the current
            // action/non-action split.
            this.menu.flagActionItems();
            ArrayList<MenuItemImpl> items = this.menu.getNonActionItems();
            int itemCount = items.size();
            for (int i = 0; i < itemCount; i++) {
                // Items are matched by identity, not by equals.
                if (items.get(i) == itemImpl) {
                    this.itemIndex = i;
                    return;
                }
            }
        }

        this.itemIndex = -1;
    }

    @Override
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> list;
        if (this.showAll) {
            this.menu.flagActionItems();
            list = this.menu.getNonActionItems();
        } else {
            list = this.menu.getVisibleItems();
        }

        // Positions at or after the skipped item move up by one. For example, with itemIndex 2,
        // position 2 reads list index 3, while positions 0 and 1 are unchanged.
        if (this.itemIndex >= 0 && position >= this.itemIndex) {
            ++position;
        }

        return list.get(position);
    }

    @Override
    public int getCount() {
        ArrayList<MenuItemImpl> list;
        if (this.showAll) {
            this.menu.flagActionItems();
            list = this.menu.getNonActionItems();
        } else {
            list = this.menu.getVisibleItems();
        }

        // With 5 items and itemIndex 1, the count is 4.
        return this.itemIndex < 0 ? list.size() : list.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused. A new row uses parent for layout params but is not
            // attached to it.
            convertView = this.inflater.inflate(itemLayout, parent, false);
        }

        MenuItemImpl currentItem = this.getItem(position);
        int currentGroup = currentItem.getGroupId();
        MenuItemImpl prevItem = position - 1 >= 0 ? this.getItem(position + -1) : null;
        // The first row takes its own group as the previous group, so it never gets a divider.
        // Later rows get one only when their group differs from the row above.
        int previousGroup = position - 1 >= 0 ? prevItem.getGroupId() : currentGroup;

        ListMenuItemView itemView = (ListMenuItemView) convertView;
        boolean shouldDivide = this.menu.isGroupDividerEnabled() && currentGroup != previousGroup;
        itemView.setGroupDividerEnabled(shouldDivide);

        MenuView.ItemView menu = (MenuView.ItemView) convertView;

        if (this.forceShowIcon) {
            itemView.setForceShowIcon(true);
        }

        // The row must be both a ListMenuItemView and a MenuView.ItemView, or the casts above
        // throw.
        menu.initialize(this.getItem(position), 0);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The index is recomputed before observers are told, so their calls to getCount and
        // getItem see the new skip position.
        this.updateItemIndex();
        super.notifyDataSetChanged();
    }
}
