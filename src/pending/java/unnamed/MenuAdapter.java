package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

/**
 * Lists menu items with one entry hidden: menu.v, found by identity. An itemIndex of -1 means
 * nothing is hidden.
 */
public final class MenuAdapter extends BaseAdapter {
    public int itemIndex = -1;
    public final boolean showAll;
    public final LayoutInflater inflater;
    public final i83 menu;
    public boolean forceShowIcon;
    public final int itemLayout;

    public MenuAdapter(i83 menu, LayoutInflater inflater, boolean showAll, int itemLayout) {
        this.showAll = showAll;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayout = itemLayout;
        updateItemIndex();
    }

    public void updateItemIndex() {
        // The index is a position in menu.j, the list read after menu.i(). When menu.v is null or
        // absent, the index falls back to -1.
        MenuEntry itemImpl = this.menu.v;
        if (itemImpl != null) {
            this.menu.i();
            ArrayList<MenuEntry> items = this.menu.j;
            int itemCount = items.size();
            for (int i = 0; i < itemCount; i++) {
                if (items.get(i) == itemImpl) {
                    this.itemIndex = i;
                    return;
                }
            }
        }

        this.itemIndex = -1;
    }

    @Override
    public MenuEntry getItem(int position) {
        ArrayList<MenuEntry> list;
        if (this.showAll) {
            this.menu.i();
            list = this.menu.j;
        } else {
            list = this.menu.l();
        }

        // Positions at or after the hidden entry shift by one. With itemIndex 2, position 2
        // returns list element 3.
        if (this.itemIndex >= 0 && position >= this.itemIndex) {
            ++position;
        }

        return list.get(position);
    }

    @Override
    public int getCount() {
        ArrayList<MenuEntry> list;
        if (this.showAll) {
            this.menu.i();
            list = this.menu.j;
        } else {
            list = this.menu.l();
        }

        // The count is one less whenever an entry is hidden, matching the shift in getItem.
        return this.itemIndex < 0 ? list.size() : list.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(itemLayout, parent, false);
        }

        MenuEntry currentItem = this.getItem(position);
        int currentGroup = currentItem.groupId;
        // The previous item goes through getItem, so the hidden entry is skipped when comparing
        // groups. Row 0 compares with itself and gets no divider.
        MenuEntry prevItem = position - 1 >= 0 ? this.getItem(position + -1) : null;
        int previousGroup = position - 1 >= 0 ? prevItem.groupId : currentGroup;

        ListMenuItemView itemView = (ListMenuItemView) convertView;
        // A divider shows only when menu.m() is true and the group id changes from the previous
        // row.
        boolean shouldDivide = this.menu.m() && currentGroup != previousGroup;
        itemView.setGroupDividerEnabled(shouldDivide);

        MenuItemBinder menu = (MenuItemBinder) convertView;

        if (this.forceShowIcon) {
            itemView.setForceShowIcon(true);
        }

        menu.bind(this.getItem(position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The hidden index is recomputed before notifying, so observers read counts that already
        // reflect the current menu.v.
        this.updateItemIndex();
        super.notifyDataSetChanged();
    }
}
