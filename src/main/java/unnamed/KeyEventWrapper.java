package unnamed;

import android.view.KeyEvent;

/** A key event as key handlers receive it (Compose's KeyEvent, over the platform event). */
public final class KeyEventWrapper {
    public final KeyEvent nativeEvent;

    public KeyEventWrapper(KeyEvent nativeEvent) {
        this.nativeEvent = nativeEvent;
    }
}
