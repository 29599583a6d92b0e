/*
 * Key event callback that, when enabled, turns a key event of action type 2 into a
 * KeyShortcutEvent for onShortcut and clears pendingState. It returns TRUE when it consumes the
 * event and FALSE otherwise.
 */
package unnamed;

import android.view.KeyEvent;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class KeyShortcutHandler implements Function1 {
    public final boolean enabled;
    public final Function1 onShortcut;
    public final String actionId;
    public final MutableState pendingState;

    public KeyShortcutHandler(boolean enabled, Function1 onShortcut, String actionId, MutableState pendingState) {
        this.enabled = enabled;
        this.onShortcut = onShortcut;
        this.actionId = actionId;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object eventArg) {
        KeyEvent event = ((KeyEventWrapper) eventArg).nativeEvent;
        event.getClass();
        if (this.enabled && ActivityIntents.keyActionType(event) == 2) {
            String keyName = KeyLabels.toKeyName(event);
            // An event with no key name is still consumed, but nothing is reported and the pending
            // state is left as is.
            if (keyName == null) {
                return Boolean.TRUE;
            }
            KeyShortcutEvent shortcut = new KeyShortcutEvent(actionId, keyName, (byte) 1);
            this.onShortcut.invoke(shortcut);
            pendingState.setValue(null);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
