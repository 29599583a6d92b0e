package unnamed;

import top.almedor.plothaven.R;

/** The app-compat text view attributes the emoji edit-text helper reads emojiCompatEnabled from. */
public final class Styleables {
    public static final int[] textViewAttrs = R.styleable.AppCompatTextView;

    private Styleables() {
    }
}
