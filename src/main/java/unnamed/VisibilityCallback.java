package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * An EmojiCompat init callback: onShow once emoji data has loaded, onHide when loading failed.
 */
public abstract class VisibilityCallback extends EmojiCompat.InitCallback {
    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onInitialized() {
        onShow();
    }

    @Override
    public void onFailed(Throwable throwable) {
        onHide();
    }
}
