/*
 * Contract for an object attached to a Context and MenuBuilder, given a listener, that reports
 * readiness, tests menu items, handles submenu selection, shows or hides, and resets.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface PlaybackController {

    void setVisible(MenuBuilder mediaSlot, boolean targetVisible);

    boolean onSelect(SubMenuBuilder item);

    boolean isReady();

    boolean contains(MenuItemImpl handle);

    void setListener(ControllerListener l);

    boolean canHandle(MenuItemImpl handle);

    void reset();

    void attach(Context c, MenuBuilder mediaSlot);

}
