/*
 * Stores seven arguments and a changed-flags value so that a call on the owning ComposableLambda3
 * can be repeated later. When invoked with a Composer, it forwards the stored arguments and
 * recomputed flags to owner.call and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContinuationInvoker implements Function2 {
    public final ComposableLambda3 owner;
    public final Object $p1;
    public final Object $p2;
    public final Object $p3;
    public final Object $p4;
    public final Object $p5;
    public final Object $p6;
    public final Object $p7;
    public final int $$changed;

    public ContinuationInvoker(ComposableLambda3 composableLambda3, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, int i) {
        this.owner = composableLambda3;
        this.$p1 = obj;
        this.$p2 = obj2;
        this.$p3 = obj3;
        this.$p4 = obj4;
        this.$p5 = obj5;
        this.$p6 = obj6;
        this.$p7 = obj7;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags go through Composer.updateChangedFlags and then have their lowest bit
        // set. The incoming Integer is unboxed, but its value is not used.
        int changed = Composer.updateChangedFlags(this.$$changed) | 1;
        this.owner.call(this.$p1, this.$p2, this.$p3, this.$p4, this.$p5, this.$p6, this.$p7, composer, changed);
        return Unit.INSTANCE;
    }
}
