/*
 * A composable lambda with two modes, chosen only by which constructor ran, since both take the
 * same two values in swapped order. Kind 0 draws an empty-state card inside a lazy list item. Kind
 * 1 wraps a modifier with a placement callback built from the current color, the stored callback
 * and the flag.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class EmptyStateSlot implements Function3 {
    public final byte kind;
    public final boolean hasHistory;
    public final Function0 content;

    /**
     * Boolean-first constructor: the empty-state card mode.
     */
    public EmptyStateSlot(boolean hasHistory, Function0 content) {
        this.kind = 0;
        this.hasHistory = hasHistory;
        this.content = content;
    }

    /**
     * Callback-first constructor: the modifier mode.
     */
    public EmptyStateSlot(Function0 content, boolean hasHistory) {
        this.kind = 1;
        this.content = content;
        this.hasHistory = hasHistory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        boolean isNode = false;
        boolean hasHistory = this.hasHistory;
        Function0 content = this.content;
        switch (kind) {
            case 0:
                LazyItemScope binding = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                binding.getClass();
                // The low bit and the 17 mask of the changed argument tell the composer whether
                // inputs may have changed. When it reports nothing to execute, the group is
                // skipped and the previous card stays.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The flag picks the icon, title and body together: the history wording when
                    // true, the new-release wording when false. The stored callback goes into the
                    // card's action slot.
                    AppComponentsKt.titledIconCard(hasHistory ? ChannelUtils.historyIcon() : BaseTextView.newReleasesIcon(), hasHistory ? "Your reading history starts here" : "No new releases yet", hasHistory ? "Chapters you read appear here, whether or not you add the series to your library." : "Add a series to My Library to follow new chapters from that source.", null, ComposableLambdas.rememberComposableLambda(1007588078, new CardAction(content, (byte) 3), composer), composer, 24576, 8);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) obj;
                Composer composer2 = (Composer) obj2;
                ((Integer) obj3).getClass();
                composer2.startReplaceGroup(-196777734);
                long color = ((ColorHolder) composer2.consume(ColorLocals.current)).color;
                // The callback object is rebuilt on first composition, or when the color, the
                // stored callback or the flag changed. Otherwise the remembered instance is
                // reused, so the resulting modifier stays equal across recompositions.
                boolean changed = composer2.changed(color) | composer2.changedInstance(content) | composer2.changed(hasHistory);
                Object remembered = composer2.rememberedValue();
                if (changed || remembered == Composer.Empty) {
                    remembered = new CategoryUpdate(color, content, hasHistory);
                    composer2.updateRememberedValue(remembered);
                }
                Modifier onPlacedChanged = StateMerger.onPlacedChanged(modifier, (Function1) remembered);
                composer2.endReplaceGroup();
                return onPlacedChanged;
        }
    }
}
