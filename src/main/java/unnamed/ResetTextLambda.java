/*
 * Action that writes text into textState and then sets flagState to false.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetTextLambda implements Function0 {
    public final byte kind;
    public final Object text;
    public final MutableState textState;
    public final MutableState flagState;

    public ResetTextLambda(Object text, MutableState textState, MutableState flagState, byte kind) {
        super();
        this.kind = kind;
        this.text = text;
        this.textState = textState;
        this.flagState = flagState;
    }

    @Override
    public Object invoke() {
        // Both branches perform the same two writes, so every kind value gives the same result.
        switch(this.kind) {
            case 0: {
                // The text is written before the flag is cleared; anything reading both after
                // invoke sees the new text and false.
                this.textState.setValue(this.text);
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                this.textState.setValue(this.text);
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
