package unnamed;

import android.view.KeyEvent;

/** A modifier node that sees key events before (pre) and after the focused child (Compose's KeyInputModifierNode). */
public interface KeyEventReceiver {
    boolean onPreKeyEvent(KeyEvent keyEvent);

    boolean onKeyEvent(KeyEvent keyEvent);
}
