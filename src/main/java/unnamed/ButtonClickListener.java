package unnamed;

import android.os.Message;
import android.view.View;

/**
 * Click on one of an alert dialog's buttons: sends that button's message, if it has one, then
 * dismisses the dialog after it.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final byte kind;

    public ButtonClickListener(DialogHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DialogHolder h = this.holder;
        Message m = null;
        if (v == h.positiveButton && h.positiveButtonMessage != null) {
            m = Message.obtain(h.positiveButtonMessage);
        } else if (v == h.negativeButton && h.negativeButtonMessage != null) {
            m = Message.obtain(h.negativeButtonMessage);
        } else if (v == h.neutralButton && h.neutralButtonMessage != null) {
            m = Message.obtain(h.neutralButtonMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }
        h.handlerHolder.obtainMessage(DialogButtonHandler.MSG_DISMISS_DIALOG, h.dialogInterface).sendToTarget();
    }
}
