/*
 * A composable body that provides contentState through a composition local and renders
 * ContentLambda with the color, enabled flag, modifier and click handler inside that scope.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final TimeSpan contentState;
    public final long colorValue;
    public final boolean enabled;
    public final Modifier modifier;
    public final ClickHandler onClick;

    public ComposeContentLambda(TimeSpan timeSpan, long colorValue, boolean enabled, Modifier modifier2, ClickHandler clickHandler) {
        this.contentState = timeSpan;
        this.colorValue = colorValue;
        this.enabled = enabled;
        this.modifier = modifier2;
        this.onClick = clickHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Bit 0 of changed and whether the low two bits differ from 2 are passed to shouldExecute.
        // For example, changed 2 gives false for both. When shouldExecute returns false, the group
        // is skipped.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The inner lambda is remembered under a fixed key, so the same instance is reused
            // across recompositions of this group.
            AnimationUtils.provideLocal(LookupTimeouts.localTimeSpan.provides(this.contentState), ComposableLambdas.rememberComposableLambda(1260045569, new ContentLambda(this.colorValue, enabled, modifier, onClick), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
