package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * The error slot for a page image: a message with a 1-based page number and a retry button.
 */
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
        UiComposer composer = (UiComposer) obj3;
        int changed = (Integer) obj4;
        scope.getClass();
        state.getClass();
        // The body is skipped only when masking changed with 0x81 gives exactly 128.
        if (composer.shouldExecute(changed & 1, (changed & 0x81) != 128)) {
            DefaultSpacing none = DefaultSpacing.NONE;
            Modifier2 fill = SizeModifier.fillWidth(none, 1.0f);
            IntFold alignment = Alignments.CENTER_HORIZONTALLY;
            ColumnLayout layout = SpecDefaults.columnMeasurePolicy(ArrangementSet.CENTER, alignment, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap locals = composer.currentCompositionLocalMap();
            Modifier2 modifier = AtomicFieldUpdater.materializeModifier(composer, fill);
            ComposeNodes.COMPANION.getClass();
            // The node started here must be closed by composer.end(true) below, or composition
            // groups go out of balance.
            composer.startReusableNode();
            // A node is created only while inserting; otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(ComposeDefaultKeys.NODE_CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // These setters run in this order; updateKeyHash follows setting the key hash.
            ComposerSetters.set(composer, layout, Alignments.SET_MEASURE_POLICY);
            ComposerSetters.set(composer, locals, Alignments.SET_LOCALS);
            ComposerSetters.set(composer, hashCode, Alignments.SET_KEY_HASH);
            ComposerSetters.updateKeyHash(composer);
            ComposerSetters.set(composer, modifier, Alignments.SET_MODIFIER);
            // pageIndex is 0-based, so index 0 shows "Page 1 could not load".
            String message = ValueHelpers.surround(this.pageIndex + 1, "Page ", " could not load");
            TextStyleSpec style = StringResources.BODY_STYLE;
            ActionButton.Text(message, null, ColorPalette.ERROR_COLOR, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
            UiHelpersKt.Spacer(composer, SizeModifier.height(none, 8.0f));
            // The action is remembered without keys. It is created on first composition only, so a
            // later onRetry for the same slot is not picked up.
            Object action = composer.rememberedValue();
            if (action == ComposerSentinels.EMPTY) {
                action = new IncrementAction(this.onRetry, (byte) 0);
                composer.updateRememberedValue(action);
            }
            AppComponentsKt.LabeledButton("Retry page", (Function0) action, null, null, false, false, composer, 54, 60);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
