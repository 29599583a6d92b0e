/*
 * Zero-argument function that reads the owner's font resolution state and returns Unit. Both mode
 * values run identical steps: when fontState is null, it throws the error built by
 * ValueHelpers.createUnreachable; otherwise it calls getValue and discards the result.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FontStateCheck implements Function0 {
    public final byte mode;
    public final TextStyleState owner;

    public FontStateCheck(TextStyleState textStyleState, byte b) {
        this.mode = b;
        this.owner = textStyleState;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        TextStyleState textStyleState = this.owner;
        switch (mode) {
            case 0: {
                State readableState = textStyleState.fontState;
                if (readableState == null) {
                    throw ValueHelpers.createUnreachable("Font resolution state is not set.");
                }
                // The value is ignored; the read itself is the only effect, which matters to any
                // Compose snapshot observer active during the call.
                readableState.getValue();
                return Unit.INSTANCE;
            }
            default: {
                State readableState = textStyleState.fontState;
                if (readableState == null) {
                    throw ValueHelpers.createUnreachable("Font resolution state is not set.");
                }
                readableState.getValue();
                return Unit.INSTANCE;
            }
        }
    }
}
