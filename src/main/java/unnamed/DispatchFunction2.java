/*
 * Adapts three composable calls to the (Composer, Int) function shape. It stores two arguments, a
 * flags byte and a mask byte, and on invoke calls sectionHeader, labeledValue or bookFormatItem
 * with them. The stored flags, with bit 0 set, go through updateChangedFlags in place of the
 * incoming int. Each call therefore repeats with the arguments captured at construction.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction2 implements Function2 {
    public final byte kind;
    public final byte modifierMask;
    public final byte modifierFlags;
    public final Object first;
    public final Object second;

    /**
     * The flags and mask ints are narrowed to byte, so only their low 8 bits are kept; for
     * example, 0x1FF is stored as -1 and widens back to -1 when passed on.
     */
    public DispatchFunction2(Object first, Object second, int flags, int mask, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.modifierFlags = (byte) flags;
        this.modifierMask = (byte) mask;
    }

    public final Object invoke(Object object, Object object2) {
        byte kind = this.kind;
        byte mask = this.modifierMask;
        byte flags = this.modifierFlags;
        Object second = this.second;
        Object first = this.first;
        // Kind 0 expects a String and a Modifier, kind 1 expects two Strings, and every other kind
        // expects a BookFormat and a Modifier. A mismatched argument throws ClassCastException at
        // invoke time rather than at construction.
        switch (kind) {
            case 0: {
                String text = (String) first;
                Modifier modifier = (Modifier) second;
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                AppComponentsKt.sectionHeader(text, modifier, composer, Composer.updateChangedFlags(flags | 1), mask);
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String)first;
                String value = (String)second;
                Composer composer2 = (Composer)object;
                ((Number)object2).intValue();
                Components.labeledValue(label, value, composer2, Composer.updateChangedFlags(flags | 1), mask);
                return Unit.INSTANCE;
            }
            default: {
                BookFormat bookFormat = (BookFormat)first;
                Modifier modifier2 = (Modifier)second;
                Composer composer3 = (Composer)object;
                ((Number)object2).intValue();
                Defaults.bookFormatItem(bookFormat, modifier2, composer3, Composer.updateChangedFlags(flags | 1), mask);
                return Unit.INSTANCE;
            }
        }
    }
}
