/*
 * Stores the arguments of one tabBarWithBadges call and replays it as a two-argument function.
 * invoke casts its first argument to Composer and requires the second to be a non-null Integer,
 * whose value it never reads; a wrong type or null throws. It then calls tabBarWithBadges with the
 * saved fields and returns Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompositionInvoker implements Function2 {
    public final List items;
    public final int count;
    public final Function1 transform;
    public final Modifier state;
    public final Map map;
    public final short flags;
    public final byte mode;

    public CompositionInvoker(List items, int count, Function1 transform, Modifier state, Map map, int i, int i2) {
        this.items = items;
        this.count = count;
        this.transform = transform;
        this.state = state;
        this.map = map;
        // The int arguments are narrowed when stored, so only the low 16 bits of the flags and the
        // low 8 bits of the mode are kept; for example, 0x10005 is stored as 5.
        this.flags = (short) i;
        this.mode = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the saved flags is set before Composer.updateChangedFlags adjusts
        // them, so saved flags 4 are passed on as 5.
        int changed = Composer.updateChangedFlags(this.flags | 1);
        AppComponentsKt.tabBarWithBadges(this.items, this.count, this.transform, this.state, this.map, composer, changed, this.mode);
        return Unit.INSTANCE;
    }
}
