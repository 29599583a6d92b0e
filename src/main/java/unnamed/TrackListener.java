/*
 * Lets a caller set and query a selected flag for each MenuBuilder.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface TrackListener {
    void setSelected(MenuBuilder menu, boolean selected);
    boolean isSelected(MenuBuilder menu);
}
