package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Input filter of a text view: typed text gets EmojiCompat's emoji spans once EmojiCompat has
 * loaded; before that the input is kept as typed.
 */
public final class PasswordMaskFilter implements InputFilter {
    public final TextView textView;

    public PasswordMaskFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (textView.isInEditMode() || !EmojiCompat.isConfigured()
                || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return null;
        }
        // The view's own text set again into an empty field is already processed.
        if (end == 0 && start == 0 && dest.length() == 0 && source == textView.getText()) {
            return null;
        }
        CharSequence text = (start == 0 && end == source.length()) ? source : source.subSequence(start, end);
        return EmojiCompat.get().process(text, 0, text.length());
    }
}
