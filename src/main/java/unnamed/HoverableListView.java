/*
 * Turns hover events over a menu popup list into enter and leave calls on a listener. onHoverEvent
 * maps the pointer to a row, skipping the header rows of a wrapping HeaderViewListAdapter, and
 * compares that row's menu item with hoveredItem. When they differ, the old item gets onItemHover
 * before the new item gets onMenuItemSelected. The list's own hover handling then runs as well.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.MenuItemImpl;

/** A menu's popup list that reports the item under a hovering pointer to its listener. */
public class HoverableListView extends PopupListView {
    public HoverListenerHolder hoverListener;
    /**
     * The item last reported as entered, or null when the pointer is over no menu row.
     */
    public MenuItem hoveredItem;

    public HoverableListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public void setHoverListener(HoverListenerHolder listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        ListAdapter adapter = getAdapter();
        if (hoverListener != null && adapter != null) {
            int headers = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof MenuAdapter) {
                MenuAdapter menuAdapter = (MenuAdapter) adapter;
                MenuItemImpl item = null;
                // On a hover exit the item stays null, so the held item is reported as left and
                // then cleared.
                if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                    // Header rows are subtracted from the list position. For example, with one
                    // header a pointer over list row 3 gives menu position 2, and a pointer over
                    // the header gives -1, which yields no item.
                    int position = pointToPosition((int) event.getX(), (int) event.getY()) - headers;
                    if (position >= 0 && position < menuAdapter.getCount()) {
                        item = menuAdapter.getItem(position);
                    }
                }
                MenuItem old = hoveredItem;
                if (old != item) {
                    if (old != null) {
                        hoverListener.onItemHover(menuAdapter.menu, old);
                    }
                    hoveredItem = item;
                    if (item != null) {
                        hoverListener.onMenuItemSelected(menuAdapter.menu, item);
                    }
                }
            }
        }
        return super.onHoverEvent(event);
    }
}
