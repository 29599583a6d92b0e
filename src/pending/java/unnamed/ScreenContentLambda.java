/*
 * Holds the arguments of one ScreenContent call so the composer can run it again later. The
 * constructor captures the state, navigator, modifier, callbacks, four single-argument functions,
 * two content functions and two flag words, and invoke replays them with the composer it is
 * passed. A selector byte picks a branch, but every branch makes the same call and returns
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes ScreenContent with the captured arguments. All three modes make
 * the same call.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Branch selector read by invoke. Values 0 and 1 have their own cases, and any other value
     * goes to default, with the same result.
     */
    public final byte switching_field;
    public final ScreenState state;
    public final ScreenNavigator navigator;
    public final Modifier modifier;
    public final LongComputation callbacks;
    public final Function1 onChapterSelect;
    public final Function1 onNavigate;
    public final Function1 onPageChange;
    public final Function1 onDismiss;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    /**
     * Both flag words are stored unchanged; invoke sets the low bit of this one and passes both
     * through Composer.updateChangedFlags on each call.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ScreenContentLambda(ScreenState state, ScreenNavigator navigator, Modifier modifier, LongComputation callbacks, Function1 onChapterSelect, Function1 onNavigate, Function1 onPageChange, Function1 onDismiss, Function2 leadingContent, Function2 trailingContent, int changedFlags, int changedFlags2, byte switching_field) {
        this.switching_field = switching_field;
        this.state = state;
        this.navigator = navigator;
        this.modifier = modifier;
        this.callbacks = callbacks;
        this.onChapterSelect = onChapterSelect;
        this.onNavigate = onNavigate;
        this.onPageChange = onPageChange;
        this.onDismiss = onDismiss;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Neither argument may be null. The casts throw ClassCastException for the wrong types, and
     * getClass throws NullPointerException for a null changed value, whose number is otherwise
     * ignored.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switching_field) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Bit 1 is forced on so the recomposition is treated as required. Both flag words
                // are passed through updateChangedFlags before the call.
                int flags = this.changedFlags;
                LayoutUtils.ScreenContent(this.state, this.navigator, this.modifier, this.callbacks, this.onChapterSelect, this.onNavigate, this.onPageChange, this.onDismiss, this.leadingContent, this.trailingContent, composer, Composer.updateChangedFlags(flags | 1), Composer.updateChangedFlags(this.changedFlags2));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // For example, changedFlags 6 becomes 7 here, while an odd value such as 5 stays
                // 5, so repeated restarts produce the same flags.
                int flags = this.changedFlags | 1;
                LayoutUtils.ScreenContent(this.state, this.navigator, this.modifier, this.callbacks, this.onChapterSelect, this.onNavigate, this.onPageChange, this.onDismiss, this.leadingContent, this.trailingContent, composer, Composer.updateChangedFlags(flags), Composer.updateChangedFlags(this.changedFlags2));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int flags = this.changedFlags | 1;
                // The fields are final, so every invoke replays the values fixed at construction.
                LayoutUtils.ScreenContent(this.state, this.navigator, this.modifier, this.callbacks, this.onChapterSelect, this.onNavigate, this.onPageChange, this.onDismiss, this.leadingContent, this.trailingContent, composer, Composer.updateChangedFlags(flags), Composer.updateChangedFlags(this.changedFlags2));
                return Unit.INSTANCE;
            }
        }
    }
}
