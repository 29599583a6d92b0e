/*
 * Layout modifier that pads its child. The four paddings are resolved for the layout direction and
 * rounded to pixels. The child is measured with the incoming constraints offset by the negative
 * padding totals, and this node reports the child size plus padding and places the child at the
 * left and top offsets.
 */
package unnamed;

public final class PaddingModifier extends ModifierNode implements IntrinsicMeasurable {
    public PaddingValues paddingValues;

    @Override
    public final Flow2 measure(MeasureScope2 measureScope, Measurable measurable, long j) {
        // Left and right are resolved from the layout direction, so start and end padding swap
        // sides in right-to-left layouts.
        float left = this.paddingValues.calculateLeftPadding(measureScope.getLayoutDirection());
        PaddingValues paddingValues = this.paddingValues;
        float top = paddingValues.top;
        float right = paddingValues.calculateRightPadding(measureScope.getLayoutDirection());
        float bottom = this.paddingValues.bottom;
        // Non-bitwise `&` evaluates all four comparisons. Any negative padding triggers the
        // require message.
        if (!((Dp.compare(left, 0.0F) >= 0) & (Dp.compare(top, 0.0F) >= 0) & (Dp.compare(right, 0.0F) >= 0) & (Dp.compare(bottom, 0.0F) >= 0))) {
            Assertions.require("Padding must be non-negative");
        }
        int leftPx = measureScope.roundToPx(left);
        // Each side is rounded separately before summing. For example, 8dp per side at density 2
        // gives 16 + 16 = 32 px horizontal.
        int horizontal = measureScope.roundToPx(right) + leftPx;
        int topPx = measureScope.roundToPx(top);
        int vertical = measureScope.roundToPx(bottom) + topPx;
        // Measures the child against the constraints shifted by the negative padding sums, so the
        // child gets 32 fewer px of width in the example above.
        PlacedChild placeable = measurable.w(ConstraintsFactory.offsetConstraints(-horizontal, j, -vertical));
        // The size reported is the child size plus the padding, computed against the incoming
        // constraints j. The child is placed at (leftPx, topPx).
        return MeasureScope2.layout(measureScope, ConstraintsFactory.exactWidth(placeable.width + horizontal, j), ConstraintsFactory.exactHeight(placeable.height + vertical, j), new PlacementBlock(placeable, leftPx, topPx, (byte) 2));
    }
}
