/*
 * Placement callback that places a child at zero z-index, shifted by amount: upward when kind is
 * 0, leftward otherwise.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChildShiftLambda implements Function1 {
    public final byte kind;
    public final Placeable child;
    public final int amount;

    public ChildShiftLambda(Placeable child, int amount, byte kind) {
        super();
        this.kind = kind;
        this.child = child;
        this.amount = amount;
    }

    @Override
    public Object invoke(Object scope) {
        // With amount 12, kind 0 places at (0, -12) and any other kind at (-12, 0); placeRelative
        // mirrors x in right-to-left layouts.
        switch(this.kind) {
            case 0: {
                ((Placeable.PlacementScope) scope).placeRelative(this.child, 0, -this.amount, 0f);
                return Unit.INSTANCE;
            }
            default: {
                ((Placeable.PlacementScope) scope).placeRelative(this.child, -this.amount, 0, 0f);
                return Unit.INSTANCE;
            }
        }
    }
}
