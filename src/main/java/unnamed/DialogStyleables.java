package unnamed;

import top.almedor.plothaven.R;

/**
 * The app-compat AlertDialog attributes the alert controller reads its layouts from.
 */
public final class DialogStyleables {
    public static final int[] alertDialog = R.styleable.AlertDialog;

    private DialogStyleables() {
    }
}
