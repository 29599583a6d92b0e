package unnamed;

import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

/** The toolbar's action menu presenter: the overflow menu's state kept while it is shown. */
public class ViewHolderState {
    public MenuBuilder menu;
    public View menuView;
    public OverflowPopup activePopup;
    public Runnable pendingShow;
}
