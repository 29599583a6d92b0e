/*
 * One-argument function object with two behaviors, fixed by the constructor used. Mode 0 forwards
 * its stored OrderMatrix, two indices and two strings, plus the integer argument, to
 * OrderMatrix.b. Mode 1 places a measured item inside an area using the node's alignment callback
 * and the context's layout direction, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import nl.adaptivity.xmlutil.serialization.impl.OrderMatrix;

public final class ModeDispatchFunction implements Function1 {
    public final byte mode;
    public final Object receiver;
    /**
     * In mode 1, previousIndex and nextIndex hold the available width and height.
     */
    public final int previousIndex;
    public final Object firstArg;
    public final int nextIndex;
    public final Object secondArg;

    public ModeDispatchFunction(AlignedContentNode node, int previousIndex, MeasuredItem item, int nextIndex, MeasureContext context) {
        this.mode = 1;
        this.receiver = node;
        this.previousIndex = previousIndex;
        this.firstArg = item;
        this.nextIndex = nextIndex;
        this.secondArg = context;
    }

    public ModeDispatchFunction(OrderMatrix orderMatrix, int previousIndex, int nextIndex, String firstArg, String secondArg) {
        this.mode = 0;
        this.receiver = orderMatrix;
        this.previousIndex = previousIndex;
        this.nextIndex = nextIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return OrderMatrix.b((OrderMatrix) this.receiver, this.previousIndex, this.nextIndex, (String) this.firstArg, (String) this.secondArg, ((Integer) obj).intValue());
            default: {
                AlignedContentNode node = (AlignedContentNode) this.receiver;
                MeasuredItem item = (MeasuredItem) this.firstArg;
                LayoutDirectionScope scope = (MeasureContext) this.secondArg;
                PlacementContext placement = (PlacementContext) obj;
                Function2 alignment = node.alignmentCallback;
                // Remaining space packed into one long: horizontal part in the high 32 bits, vertical in the low.
                long remaining = (long) (this.previousIndex - item.width) << 32 | (this.nextIndex - item.height) & 0xffffffffL;
                // Example: an area of 100x50 and an item of 60x20 leave 40 and 30; the callback
                // maps that size to an offset that place then uses.
                PlacementContext.place(placement, item, ((PackedOffset) alignment.invoke(new PackedSize(remaining), scope.getLayoutDirection())).packedValue);
                return Unit.INSTANCE;
            }
        }
    }
}
