/*
 * Function2 used to call one of three composables again with arguments captured earlier. The
 * constructor chosen sets mode, and invoke casts the Object fields back to the types that
 * constructor took before making the matching call. In every branch, bit 1 is set on the saved
 * flags and the result goes through Composer.updateChangedFlags before it is passed on.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Alignment;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RecomposeLambda implements Function2 {
    /**
     * Mode 0 routes to EmptyGroup.composeGroup, mode 1 to CommonUtils.decoratedTextField, and mode
     * 2 to BackupConstants.BackupSettingsScreen.
     */
    public final byte mode;
    public final Modifier modifier;
    public final Object content;
    public final PaddingSides colors;
    public final Object shape;
    public final Object border;
    public final Object typography;
    public final boolean enabled;
    public final Object state;
    /**
     * In mode 0 this holds a Function3. In mode 1 it holds a Function1.
     */
    public final Function onChange;
    public final int flags;
    /**
     * Narrowed from int, so only the low 16 bits survive. For example, 65536 is stored as 0.
     */
    public final short extraFlags;

    /**
     * In mode 0, border holds ButtonColors, typography holds ButtonElevation, state holds
     * WidthBrushBorder and colors holds PaddingSides. The field names do not match these types.
     */
    public RecomposeLambda(Function0 content, Modifier modifier, boolean enabled, androidx.compose.ui.graphics.Shape shape, androidx.compose.material3.ButtonColors border, androidx.compose.material3.ButtonElevation typography, WidthBrushBorder state, PaddingSides colors, Function3 onChange, int flags, int extraFlags) {
        this.mode = 0;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.border = border;
        this.typography = typography;
        this.state = state;
        this.colors = colors;
        this.onChange = onChange;
        this.flags = flags;
        this.extraFlags = (short) extraFlags;
    }

    /**
     * In mode 1, content holds the LazyListState, shape holds the vertical arrangement, border
     * holds the horizontal alignment, typography holds the FlingBehavior and state holds the
     * OverscrollEffect.
     */
    public RecomposeLambda(Modifier modifier, LazyListState content, PaddingSides colors, Arrangement.Vertical shape, Alignment.Horizontal border, FlingBehavior typography, boolean enabled, OverscrollEffect state, Function1 onChange, int flags, int extraFlags) {
        this.mode = 1;
        this.modifier = modifier;
        this.content = content;
        this.colors = colors;
        this.shape = shape;
        this.border = border;
        this.typography = typography;
        this.enabled = enabled;
        this.state = state;
        this.onChange = onChange;
        this.flags = flags;
        this.extraFlags = (short) extraFlags;
    }

    /** Mode 2 restarts BackupConstants.BackupSettingsScreen with the same changed mask. */
    public RecomposeLambda(int flags) {
        this.mode = 2;
        this.modifier = null;
        this.content = null;
        this.colors = null;
        this.shape = null;
        this.border = null;
        this.typography = null;
        this.enabled = false;
        this.state = null;
        this.onChange = null;
        this.flags = flags;
        this.extraFlags = 0;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The first argument is taken as the Composer, and the second is ignored.
        if (this.mode == 2) {
            BackupConstants.BackupSettingsScreen(Composer.updateChangedFlags(this.flags | 1), (Composer) o);
            return Unit.INSTANCE;
        }
        if (this.mode == 0) {
            Function0 content = (Function0) this.content;
            androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) this.shape;
            androidx.compose.material3.ButtonColors border = (androidx.compose.material3.ButtonColors) this.border;
            androidx.compose.material3.ButtonElevation typography = (androidx.compose.material3.ButtonElevation) this.typography;
            WidthBrushBorder state = (WidthBrushBorder) this.state;
            Function3 onChange = (Function3) this.onChange;

            Composer composer = (Composer) o;
            // For example, flags 6 becomes 7 before the update call.
            int changed2 = Composer.updateChangedFlags(this.flags | 1);

            EmptyGroup.composeGroup(content, this.modifier, enabled, shape, border, typography, state, colors, onChange, composer, changed2, this.extraFlags);
        } else {
            LazyListState content = (LazyListState) this.content;
            Arrangement.Vertical shape = (Arrangement.Vertical) this.shape;
            Alignment.Horizontal border = (Alignment.Horizontal) this.border;
            FlingBehavior typography = (FlingBehavior) this.typography;
            OverscrollEffect state = (OverscrollEffect) this.state;
            Function1 onChange = (Function1) this.onChange;

            Composer composer = (Composer) o;
            int changed2 = Composer.updateChangedFlags(this.flags | 1);

            CommonUtils.decoratedTextField(this.modifier, content, colors, shape, border, typography, enabled, state, onChange, composer, changed2, extraFlags);
        }
        return Unit.INSTANCE;
    }
}
