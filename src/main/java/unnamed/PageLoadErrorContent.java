/*
 * Draws the error state for one page: a full-width column with its children centered, holding an
 * error-colored message that names the page, an 8-unit spacer and a Retry chip wired to onRetry.
 * invoke takes the image scope, the success state, the composer and the changed mask. It only
 * null-checks the first two, and it builds the column node by hand with the composer's node calls.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class PageLoadErrorContent implements Function4 {
    public final int pageIndex;
    public final Flags2 onRetry;

    public PageLoadErrorContent(int pageIndex, Flags2 onRetry) {
        this.pageIndex = pageIndex;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        RealSubcomposeImageScope scope = (RealSubcomposeImageScope) obj;
        UiStateSuccess state = (UiStateSuccess) obj2;
        Composer composer = (Composer) obj3;
        int changed = (Integer) obj4;
        scope.getClass();
        state.getClass();
        // The body runs unless the mask has bit 7 set and bit 0 clear: 128 gives false and skips,
        // while 0 or 129 give true and draw.
        if (composer.shouldExecute(changed & 1, (changed & 0x81) != 128)) {
            Modifier none = Modifier.Companion;
            Modifier fill = SizeModifiers.fillMaxWidth(none, 1.0f);
            Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy layout = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), alignment, composer, 54);
            // The composite key hash, the current composition locals and the materialized modifier
            // are read before the node starts, then written into it by the setters below.
            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, fill);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            // When the composer is inserting, a new UI node is created. Otherwise the existing
            // node at this position is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, layout, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            // The number shown is pageIndex plus one, so pageIndex 2 appears as 3 in the message.
            String message = ValueHelpers.concatIntStrings(this.pageIndex + 1, "Page ", " could not load");
            TextStyle style = StringResources.BODY_STYLE;
            ActionButton.Text(message, null, ColorPalette.ERROR_COLOR, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
            UiHelpersKt.Spacer(composer, SizeModifiers.height(none, 8.0f));
            // The retry action is built once and kept by the composer, so later recompositions
            // reuse the same IncrementAction around onRetry instead of creating a new one each
            // time.
            Object action = composer.rememberedValue();
            if (action == Composer.Empty) {
                action = new IncrementAction(this.onRetry, (byte) 0);
                composer.updateRememberedValue(action);
            }
            AppComponentsKt.filterChip("Retry page", (Function0) action, null, null, false, false, composer, 54, 60);
            // Closes the node opened by startReusableNode, which must happen after all children
            // have been emitted.
            composer.endNode();
        } else {
            // When skipped, the composer keeps what it emitted last time for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
