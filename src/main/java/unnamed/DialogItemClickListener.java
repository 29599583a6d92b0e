/*
 * Routes item clicks in a dialog list to the dialog parameters' click listener with the clicked
 * position, then dismisses the dialog unless it is a single-choice list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams builder;
    public final DialogHolder dialogHolder;

    public DialogItemClickListener(DialogParams builderParams, DialogHolder dialogHolder) {
        this.builder = builderParams;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DialogParams builderParams = this.builder;
        DialogInterface.OnClickListener listener = builderParams.onClickListener;
        listener.onClick(this.dialogHolder.dialogInterface, i);
        // Dismissal comes after the listener call, so the listener still sees an open dialog.
        if (builderParams.isSingleChoice) {
            return;
        }
        this.dialogHolder.dialogInterface.dismiss();
    }
}
