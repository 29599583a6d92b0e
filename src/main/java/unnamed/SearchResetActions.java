/*
 * Zero-argument action that updates two MutableState holders, with mode choosing among eleven
 * branches. The holders carry different types per mode (Boolean, String, sets, lists, null), so
 * each caller must pair a mode with states holding matching content. A cast or unboxing of an
 * unexpected value throws. Every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class SearchResetActions implements Function0 {
    public final byte mode;
    public final MutableState expanded;
    public final MutableState results;

    public SearchResetActions(MutableState expanded, MutableState results, byte b) {
        this.mode = b;
        this.expanded = expanded;
        this.results = results;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        MutableState results = this.results;
        MutableState expanded = this.expanded;
        switch (mode) {
            case 0:
                // Toggles the Boolean and then reads the new value; collapsing to false also
                // clears the second state to an empty string.
                expanded.setValue(!((Boolean) expanded.getValue()).booleanValue());
                if (!((Boolean) expanded.getValue()).booleanValue()) {
                    results.setValue("");
                }
                return Unit.INSTANCE;
            case 1:
                // Sets the first state to null and the second to an empty set; case 8 repeats
                // these steps.
                expanded.setValue(null);
                results.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            case 2:
                // Copies the first state's iterable into a new list, so later changes to that
                // source do not reach the second state; cases 3 and 9 do the same.
                results.setValue(CollectionsKt.toList((Iterable) expanded.getValue()));
                return Unit.INSTANCE;
            case 3:
                results.setValue(CollectionsKt.toList((Iterable) expanded.getValue()));
                return Unit.INSTANCE;
            case 4:
                expanded.setValue(null);
                results.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                expanded.setValue(!((Boolean) expanded.getValue()).booleanValue());
                // ReaderUtils.setFlag receives the second state and false after the toggle.
                ReaderUtils.setFlag(results, false);
                return Unit.INSTANCE;
            case 6:
                expanded.setValue("goto");
                ReaderUtils.setFlag(results, false);
                return Unit.INSTANCE;
            case 7:
                expanded.setValue(null);
                results.setValue("");
                return Unit.INSTANCE;
            case 8:
                expanded.setValue(null);
                results.setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            case 9:
                results.setValue(CollectionsKt.toList((Iterable) expanded.getValue()));
                return Unit.INSTANCE;
            default:
                // Any unlisted mode, including negative bytes, resets to false and an empty list.
                expanded.setValue(Boolean.FALSE);
                results.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
        }
    }
}
