/*
 * A Function0 callback that adds one to a shared counter each time it is invoked, whatever its id.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IncrementAction implements Function0 {

    public final Flags2 counter;
    public final byte id;

    public IncrementAction(Flags2 counter, byte id) {
        this.id = id;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        // All three id branches perform the same increment and return Unit.
        switch (this.id) {
            case 0:
                // The int addition wraps from Integer.MAX_VALUE to Integer.MIN_VALUE.
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                return Unit.INSTANCE;
            case 1:
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                return Unit.INSTANCE;
            default:
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}
