/*
 * Once EmojiCompat finishes initializing, this re-runs emoji processing over a TextView's existing
 * text. onInitialized posts this task to the view's handler, and run replaces the text only while
 * the given filter is still installed and the view is attached. After replacing the text, it
 * restores the selection. The view and the filter are both held through weak references, so if
 * either has been collected the task does nothing.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class FilterReapplyTask extends EmojiCompat.InitCallback implements Runnable {
    public final WeakReference filterRef;
    public final WeakReference textViewRef;

    public FilterReapplyTask(TextView textView, InputFilter emojiInputFilter) {
        this.textViewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(emojiInputFilter);
    }

    @Override
    public final void onInitialized() {
        TextView textView = (TextView) this.textViewRef.get();
        if (textView != null) {
            // If the view has no handler, the task is dropped and not retried.
            Handler handler = textView.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override
    public final void run() {
        TextView textView = (TextView) this.textViewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        if (inputFilter == null || textView == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        if (filters == null) {
            return;
        }
        int length = filters.length;
        for (int i = 0; i < length; i++) {
            // This is an identity comparison, so only this exact filter instance counts. A removed
            // or replaced filter ends the task without changes.
            if (filters[i] == inputFilter) {
                if (textView.isAttachedToWindow()) {
                    CharSequence text = textView.getText();
                    CharSequence filter = EmojiCompat.get().process(text, 0, text == null ? 0 : text.length());
                    // Getting the same instance back means processing produced no new text object,
                    // so setText and the selection restore are both skipped.
                    if (text == filter) {
                        return;
                    }
                    // The selection is read from the processed text before setText and applied
                    // again afterwards. A negative side is dropped, and if both sides are negative
                    // no selection is set.
                    int selectionStart = Selection.getSelectionStart(filter);
                    int selectionEnd = Selection.getSelectionEnd(filter);
                    textView.setText(filter);
                    if (filter instanceof Spannable) {
                        Spannable spannable = (Spannable) filter;
                        if (selectionStart >= 0 && selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionStart, selectionEnd);
                            return;
                        } else if (selectionStart >= 0) {
                            Selection.setSelection(spannable, selectionStart);
                            return;
                        } else if (selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionEnd);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
