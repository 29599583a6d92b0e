/*
 * Semantics lambda that asks the formatter for a String built from the captured index and value
 * and sets it as the receiver's text through PageAdapter.setText.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemUpdateAction implements Function1 {
    public final Function2 formatter;
    public final long value;
    public final int index;

    @Override
    public final Object invoke(Object item) {
        androidx.compose.ui.semantics.SemanticsPropertyReceiver holder = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) item;
        // getClass() throws NullPointerException for a null receiver before the formatter runs.
        holder.getClass();
        // index and value are boxed when passed to the formatter, and its result must be a String
        // or the cast fails.
        PageAdapter.setText(holder, (String) this.formatter.invoke(this.index, this.value));
        return Unit.INSTANCE;
    }

    public ItemUpdateAction(Function2 formatter, int index, long value) {
        this.formatter = formatter;
        this.index = index;
        this.value = value;
    }
}
