package unnamed;

public final class ScaledLayoutModifier extends ModifierNode implements IntrinsicMeasurable {
    public float scale;
    public Object content;

    @Override
    public final Flow2 measure(MeasureScope2 scope, Measurable measurable, long constraints) {
        // The child is measured with the incoming constraints unchanged, and its size becomes this
        // node's size. scale is not applied here.
        ChildMeasurement placeable = measurable.measure(constraints);
        return MeasureScope2.layout(scope, placeable.width, placeable.height, new PlaceLambda(placeable, this, (byte) 2));
    }
}
