package unnamed;

import android.content.DialogInterface;

/**
 * What an alert dialog's list was built with: the item click listener and whether it is a
 * single-choice list.
 */
public final class DialogParams {
    public DialogInterface.OnClickListener onClickListener;
    public boolean isSingleChoice;
}
