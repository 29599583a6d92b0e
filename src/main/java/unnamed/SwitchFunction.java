package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument lambda chosen by kind. Kinds 3 and 22 are the placement blocks of the childless
 * layout policies, which place nothing; the process-scoped holder keeps one as its configuration.
 */
public class SwitchFunction implements Function1<Object, Object> {
    public final byte kind;

    public SwitchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 3:
            case 22:
                Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SwitchFunction kind " + kind);
        }
    }
}
