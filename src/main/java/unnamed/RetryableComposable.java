/*
 * Deferred call to one of two composables, using arguments captured at construction. Kind 0
 * renders a filter chip with a click callback and an icon; any other kind renders a text field
 * with a value and a change callback. Each constructor fixes the kind and stores its arguments in
 * the shared first and second slots. invoke then casts those slots back according to the kind and
 * calls the component with the composer it receives.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RetryableComposable implements Function2 {
    public final byte kind;
    public final String label;
    public final Modifier modifier;
    public final int changed;
    public final byte defaultsMask;
    public final Object first;
    public final Object second;
    public final boolean selected;
    public final boolean enabled;

    /**
     * The click callback goes into first and the icon into second, which is the order the kind 0
     * branch casts them back in.
     */
    public RetryableComposable(String str, Function0 function0, Modifier modifier2, ImageVector imageVector, boolean z, boolean z2, int i, int i2) {
        this.kind = (byte) 0;
        this.label = str;
        this.first = function0;
        this.modifier = modifier2;
        this.second = imageVector;
        this.selected = z;
        this.enabled = z2;
        this.changed = i;
        this.defaultsMask = (byte) i2;
    }

    /**
     * Here first holds the field's text and second its change callback, the reverse of what the
     * chip constructor stores.
     */
    public RetryableComposable(int i, int i2, Modifier modifier2, String str, String str2, Function1 function1, boolean z, boolean z2) {
        this.kind = (byte) 1;
        this.label = str;
        this.first = str2;
        this.second = function1;
        this.modifier = modifier2;
        this.selected = z;
        this.enabled = z2;
        this.changed = i;
        this.defaultsMask = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        Modifier modifier2 = this.modifier;
        boolean z = this.selected;
        boolean z2 = this.enabled;
        // The stored changed flags get their lowest bit set before updateChangedFlags; for
        // example, 6 becomes 7.
        int iUpdateChangedFlags = Composer.updateChangedFlags(this.changed | 1);
        byte b = this.defaultsMask;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (this.kind) {
            case 0:
                AppComponentsKt.filterChip(this.label, (Function0) obj4, modifier2, (ImageVector) obj3, z, z2, (Composer) obj, iUpdateChangedFlags, b);
                break;
            default:
                Components.textField(iUpdateChangedFlags, b, (Composer) obj, modifier2, this.label, (String) obj4, (Function1) obj3, z, z2);
                break;
        }
        return Unit.INSTANCE;
    }
}
