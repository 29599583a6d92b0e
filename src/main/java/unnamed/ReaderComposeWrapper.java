/*
 * Deferred Compose call that replays one button render with arguments captured at construction.
 * The two flags that arrive as ints are stored as booleans and turned back into 1 or 0 in invoke.
 * The composer from each call is passed straight through.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Modifier;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderComposeWrapper implements Function2 {
    public final AnnotatedString style;
    public final Modifier modifier;
    public final long background;
    public final long foreground;
    public final long border;
    public final long accent;
    public final boolean enabled;
    public final boolean selected;
    public final int elevation;
    public final boolean expanded;
    public final Map extras;
    public final Function1 onClick;
    public final TextStyle scope;

    public ReaderComposeWrapper(AnnotatedString style, Modifier modifier, long background, long foreground, long border, long accent, int enabled, boolean selected, int elevation, int expanded, Map extras, Function1 onClick, TextStyle scope, int changed) {
        this.style = style;
        this.modifier = modifier;
        this.background = background;
        this.foreground = foreground;
        this.border = border;
        this.accent = accent;
        // Any nonzero int counts as true, so 2 is stored as true and later sent on as 1.
        this.enabled = enabled != 0;
        this.selected = selected;
        this.elevation = elevation;
        this.expanded = expanded != 0;
        this.extras = extras;
        this.onClick = onClick;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Flags are built from the constant 1 on every call, whatever flagsArg holds. flagsArg is
        // only unboxed, so a non-Integer argument throws here.
        int updatedFlags = Composer.updateChangedFlags(1);
        ActionButton.renderButton(this.style, this.modifier, this.background, this.foreground, this.border, this.accent, this.enabled ? 1 : 0, this.selected, this.elevation, this.expanded ? 1 : 0, this.extras, this.onClick, this.scope, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
