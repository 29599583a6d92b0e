/*
 * Holds the state for building an alert dialog. The constructor reads layout ids and a title flag
 * from the theme's alert dialog style, and it creates a button handler that refers to the dialog
 * only weakly. setButton records, for each of the three standard buttons, its text and an optional
 * message that carries its click listener. The text, view and button fields start null and are
 * public for other code to fill. Two static helpers search a view tree for a text editor and pick
 * the container view to use.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import top.almedor.plothaven.R;

public final class DialogHolder {
    /**
     * Receives the messages built in setButton. Its dialog field is a WeakReference, so the
     * handler alone does not keep the dialog from being garbage collected.
     */
    public final DialogButtonHandler handlerHolder;
    public final Context context;
    public final AppDialog dialogInterface;
    public final Window window;

    public CharSequence title;
    public CharSequence message;
    public View customView;

    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button positiveButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button negativeButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public Button neutralButton;

    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customPanel;

    /**
     * These resource ids are read once in the constructor. Each one is 0 when the style does not
     * set it.
     */
    public final int alertDialogLayout;
    public final int listLayout;
    public final int multiChoiceItemLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public ListAdapter adapter;
    /**
     * This is true unless the style sets it to false.
     */
    public final boolean showTitle;
    public ListView listView;

    public boolean checked = false;
    /**
     * A value of -1 means that no item is checked.
     */
    public int checkedItem = -1;

    public DialogHolder(Context context, AppDialog dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        this.handlerHolder = new DialogButtonHandler();
        this.handlerHolder.dialog = new WeakReference<>(dialogInterface);

        // The attribute set is null, so every value comes from the theme's alertDialogStyle. The
        // indices below are positions in DialogStyleables.alertDialog.
        TypedArray typedArray2 = context.obtainStyledAttributes(null, DialogStyleables.alertDialog, R.attr.alertDialogStyle, 0);
        this.alertDialogLayout = typedArray2.getResourceId(0, 0);
        typedArray2.getResourceId(2, 0);
        this.listLayout = typedArray2.getResourceId(4, 0);
        this.multiChoiceItemLayout = typedArray2.getResourceId(5, 0);
        this.singleChoiceItemLayout = typedArray2.getResourceId(7, 0);
        this.listItemLayout = typedArray2.getResourceId(3, 0);
        this.showTitle = typedArray2.getBoolean(6, true);
        typedArray2.getDimensionPixelSize(1, 0);
        // The array is recycled only after the last read, because a recycled TypedArray must not
        // be read again.
        typedArray2.recycle();
        dialogInterface.getDelegate().requestWindowFeature(1);
    }

    /**
     * Field initializers run before the constructor body, so this listener receives this while
     * context, window and the layout ids are still unassigned. Reading them in its constructor
     * would see null or 0.
     */
    public final ButtonClickListener buttonHandler = new ButtonClickListener(this, (byte)1);

    /**
     * Searches depth-first and stops at the first view that reports itself as a text editor.
     * Children are scanned from last to first. A view that is not a ViewGroup and is not an editor
     * gives false.
     */
    public static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (DialogHolder.hasTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When view is null, view2 is used, and it is inflated first if it is a ViewStub. Otherwise
     * view2 is detached from its parent and view is used, inflated if it is a stub. If both are
     * null the result is null. A chosen view that is not a ViewGroup throws ClassCastException.
     */
    public static ViewGroup resolveContainer(View view, View view2) {
        if (view == null) {
            if (view2 instanceof ViewStub) {
                view2 = ((ViewStub)view2).inflate();
            }
            return (ViewGroup) view2;
        }
        if (view2 != null) {
            ViewParent viewParent = view2.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(view2);
            }
        }
        if (view instanceof ViewStub) {
            return (ViewGroup) ((ViewStub)view).inflate();
        }
        return (ViewGroup) view;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;

        // With a null listener the message stays null, but the button text is still stored.
        if (listener != null) {
            msg = this.handlerHolder.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveButtonText = text;
                this.positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeButtonText = text;
                this.negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralButtonText = text;
                this.neutralButtonMessage = msg;
                break;

            // An id other than the three standard buttons stores nothing and only logs a warning.
            default:
                Logger2.logWarning("Button does not exist");
        }
    }
}
