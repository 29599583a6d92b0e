/*
 * Deferred Compose block that re-renders one of three pieces of UI when it is called with a
 * composer and flags. The constructor stores a receiver, a content value and the changed flags.
 * invoke picks the render call by kind and casts the stored objects to the types that call needs.
 * A kind paired with the wrong objects therefore fails with ClassCastException at invoke time, not
 * at construction.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeBlockUpdater implements Function2 {

    /**
     * 0 renders an animation block, 1 renders a label, and every other value renders an action
     * button.
     */
    public final byte kind;
    public final Object target;
    public final Object content;
    /**
     * Narrowed to a byte, so a changed value above 127 wraps; for example, 200 becomes -56.
     */
    public final byte changedFlags;

    public ComposeBlockUpdater(Object target, Function content, int changed, byte kind) {
        this.kind = kind;
        this.target = target;
        this.content = content;
        this.changedFlags = (byte) changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte b = this.kind;
        // The low bit is always forced on, so a stored 6 becomes 7 before updateChangedFlags.
        int updatedFlags = Composer.updateChangedFlags(this.changedFlags | 1);
        Object content = this.content;
        Object target = this.target;
        switch (b) {
            case 0:
                Modifier modifier = (Modifier) target;
                Function1 function1 = (Function1) content;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                AnimationUtils.render(updatedFlags, composer, modifier, function1);
                return Unit.INSTANCE;
            case 1:
                String label = (String) content;
                Modifier labelModifier = (Modifier) target;
                Composer labelComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                Defaults.label(label, labelModifier, labelComposer, updatedFlags);
                return Unit.INSTANCE;
            default:
                TextStyle keyObject = (TextStyle) target;
                ComposableLambda3 composableLambda3 = (ComposableLambda3) content;
                Composer actionComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ActionButton.renderAction(keyObject, composableLambda3, actionComposer, updatedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 1, so invoke takes the label path with the string as content.
     */
    public ComposeBlockUpdater(String label, Modifier modifier, int changed) {
        this.kind = (byte) 1;
        this.content = label;
        this.target = modifier;
        this.changedFlags = (byte) changed;
    }
}
