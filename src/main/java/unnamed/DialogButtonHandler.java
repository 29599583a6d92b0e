/*
 * A main-looper Handler: button messages call the OnClickListener in obj with the dialog and the
 * button constant; a dismiss message dismisses the DialogInterface in obj.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers dialog button clicks and the dismiss that follows them on the main thread.
 */
public final class DialogButtonHandler extends Handler {
    public static final int MSG_DISMISS_DIALOG = 1;
    /**
     * Weak, so the handler does not keep the dialog alive; once the dialog is collected, clicks
     * receive null.
     */
    public WeakReference<DialogInterface> dialog;

    public DialogButtonHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                break;
            // Button constants are negative, so this value 1 cannot clash with them.
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
