package unnamed;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Sets a switch's on and off texts again, so they are laid out anew (e.g. with emoji spans once
 * EmojiCompat has loaded).
 */
public final class SwitchTexts {
    private SwitchTexts() {
    }

    public static void reapply(SwitchCompat switchCompat) {
        switchCompat.setTextOn(switchCompat.getTextOn());
        switchCompat.setTextOff(switchCompat.getTextOff());
    }
}
