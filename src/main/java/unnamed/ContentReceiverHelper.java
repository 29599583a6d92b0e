/*
 * Writes received clip content into a TextView's editable text. Content with source 2 is returned
 * untouched. For anything else, every clip item is coerced to text and inserted, and null is
 * returned to report that nothing remains.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public final class ContentReceiverHelper {
    public static ContentInfoCompat onReceiveContent(TextView view, ContentInfoCompat item) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + item);
        }
        ContentInfoCompat payload = item;
        if (payload.getSource() == 2) {
            return item;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        Editable text = (Editable) view.getText();
        Context context = view.getContext();
        int inserted = 0;
        for (int index = 0; index < clip.getItemCount(); index++) {
            ClipData.Item itemAt = clip.getItemAt(index);
            CharSequence sequence;
            // Flag bit 1 asks for plain text, so a Spanned result is reduced to a String.
            if ((flags & 1) != 0) {
                sequence = itemAt.coerceToText(context);
                if (sequence instanceof Spanned) {
                    sequence = sequence.toString();
                }
            } else {
                sequence = itemAt.coerceToStyledText(context);
            }
            if (sequence != null) {
                // The first non-null item replaces the selection. Each later one goes at the
                // selection end after a newline, and items that coerce to null are skipped.
                if (inserted == 0) {
                    int selectionStart = Selection.getSelectionStart(text);
                    int selectionEnd = Selection.getSelectionEnd(text);
                    // Ends are ordered and clamped at 0: a reversed selection 7..3 becomes 3..7,
                    // and no selection (-1 from Selection) inserts at 0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    Selection.setSelection(text, end);
                    text.replace(start, end, sequence);
                    inserted = 1;
                } else {
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), sequence);
                }
            }
        }
        return null;
    }
}
