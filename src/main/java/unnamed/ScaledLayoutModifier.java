/*
 * Measures the child with the incoming constraints unchanged and lays out at exactly the child's
 * width and height, leaving placement to a PlaceLambda built from the placeable and this node.
 */
package unnamed;

public final class ScaledLayoutModifier extends ModifierNode implements IntrinsicMeasurable {
    public float scale;
    public Object content;

    @Override
    public final Flow2 measure(MeasureScope2 scope, Measurable measurable, long constraints) {
        androidx.compose.ui.layout.Placeable placeable = measurable.measure(constraints);
        return MeasureScope2.layout(scope, placeable.getWidth(), placeable.getHeight(), new PlaceLambda(placeable, this, (byte) 2));
    }
}
