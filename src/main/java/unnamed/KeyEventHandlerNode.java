/*
 * A modifier node that passes pre-dispatch and regular key events to optional callbacks, wrapping
 * each KeyEvent in a new KeyEventWrapper.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

public final class KeyEventHandlerNode extends ModifierNode implements KeyEventReceiver {
    public Function1 preKeyHandler;
    public Function1 keyHandler;

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        Function1 function1 = this.preKeyHandler;
        if (function1 != null) {
            // The callback must return a Boolean, and that value becomes the consumed result.
            return ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        // With no handler set, the event is reported as not consumed, so dispatch continues.
        return false;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        Function1 function1 = this.keyHandler;
        if (function1 != null) {
            return ((Boolean) function1.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        return false;
    }
}
