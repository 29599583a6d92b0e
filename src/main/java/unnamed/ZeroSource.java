/*
 * Static helpers that cast the source to Emitter and add a format structure whose duration or
 * offset source is Quantity.ZERO.
 */
package unnamed;

public interface ZeroSource extends ComponentOwner {
    /**
     * Throws ClassCastException if the argument does not also implement Emitter.
     */
    static void emitZeroDuration(ZeroSource zeroSource) {
        ((Emitter) zeroSource).add(new BasicFormatStructure(new DurationSource(Quantity.ZERO)));
    }

    static void emitZeroOffset(ZeroSource zeroSource) {
        ((Emitter) zeroSource).add(new BasicFormatStructure(new OffsetSource(Quantity.ZERO)));
    }
}
