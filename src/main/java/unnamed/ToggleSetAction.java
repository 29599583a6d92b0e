/*
 * Zero-argument action over a MutableState. Id 0 stores the series itself, and any other id
 * toggles the series key in a stored Set.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ToggleSetAction implements Function0 {
    public final byte id;
    public final Series series;
    public final MutableState state;

    public ToggleSetAction(Series series, MutableState mutableState, byte b) {
        this.id = b;
        this.series = series;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                state.setValue(series);
                return Unit.INSTANCE;
            default:
                Set selected = (Set) state.getValue();
                MangaKey key = series.getKey();
                // SetsKt.plus and minus return a new set, so the state gets a fresh value. With
                // {a}, toggling a gives {} and toggling b gives {a, b}.
                state.setValue(selected.contains(key.key()) ? SetsKt.minus((Set) state.getValue(), key.key()) : SetsKt.plus((Set) state.getValue(), key.key()));
                return Unit.INSTANCE;
        }
    }
}
