/*
 * Passes a scroll delta through the holder's mapper, sets pressed when the result is positive and
 * locked when it is negative, and returns the result. A NaN delta returns 0 and changes nothing.
 */
package unnamed;

public final class ScrollStateAdapter implements DeltaConsumer {

    public final GestureStateHolder state;

    public ScrollStateAdapter(GestureStateHolder state) {
        super();
        this.state = state;
    }

    @Override
    public final float consumeDelta(float f) {
        if (Float.isNaN(f)) {
            return 0.0F;
        }
        GestureStateHolder holder = this.state;
        float floatValue = ((Number) holder.mapper.invoke(f)).floatValue();
        holder.pressed.setValue(floatValue > 0.0F);
        holder.locked.setValue(floatValue < 0.0F);
        return floatValue;
    }
}
