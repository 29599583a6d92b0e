/*
 * Declares a drawing surface whose primitives take packed long geometry, plus static helpers that
 * fill in defaulted arguments and forward to those primitives. Offsets and sizes are longs holding
 * two floats, x or width in the high 32 bits and y or height in the low 32; minusOffset does
 * arithmetic on that packing. getSize and getCenter read the draw context, so helpers that default
 * a size or center depend on it.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

// In the static helpers, set bits of the mask mark parameters that take their default value.
public interface DrawScope2 extends Density2 {
    static void drawCircleDefault(DrawScope2 scope, long color, float radius, long center, int mask) {
        // Mask bit 4 replaces the center with the draw context's center.
        scope.drawCircleRadius(radius, color, (mask & 4) != 0 ? scope.getCenter() : center);
    }

    static void drawPathFillDefault(DrawScope2 scope, BrushType brush, long topLeft, long size, float alpha, DrawStyle style, int mask) {
        // Bit 2 zeroes the top-left, since 0L packs (0f, 0f). Bit 4 then sizes the shape to reach
        // the far corner from that offset: a 100x50 surface with offset (10, 5) yields 90x45.
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        scope.drawPathFill(brush, offset, (mask & 4) != 0 ? minusOffset(scope.getSize(), offset) : size, (mask & 8) != 0 ? 1.0F : alpha, (mask & 0x10) != 0 ? NoDrawStyle.INSTANCE : style);
    }

    static void drawPathRawDefault(DrawScope2 scope, PathData path, long size, long dstSize, float alpha, TintFilter filter, int filterQuality, int mask) {
        // The source offset is always 0L. Bit 0x10 makes the destination size equal the source
        // size, bit 0x20 sets alpha 1, and bit 0x200 sets filter quality 1.
        scope.drawPathRaw(path, 0L, size, (mask & 0x10) != 0 ? size : dstSize, (mask & 0x20) != 0 ? 1.0F : alpha, filter, (mask & 0x200) != 0 ? 1 : filterQuality);
    }

    static void drawImageDefault(DrawScope2 scope, PathBuilder builder, long size, DrawStyle style, int mask) {
        scope.drawImageRaw(builder, size, (mask & 8) != 0 ? NoDrawStyle.INSTANCE : style);
    }

    static long minusOffset(long first, long second) {
        // Each half is unpacked with intBitsToFloat, subtracted as floats and repacked. The low
        // half is masked so its sign bits cannot spill into x.
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) - Float.intBitsToFloat((int) (second & 0xffffffffL));
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    static void drawPainterDefault(DrawScope2 scope, PathBuilder builder, BrushType brush, float alpha, DrawStyle style, int mask) {
        // Bit 4 sets alpha 1 and bit 8 selects no style. The blend mode is 3 with bit 0x20 and 0
        // without it.
        scope.drawPainterRaw(builder, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? NoDrawStyle.INSTANCE : style, (mask & 0x20) != 0 ? 3 : 0);
    }

    static void drawBrushDefault(LayoutDrawScope scope, BrushType brush, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        // Alpha is fixed at 1 and the corner radius always passes through. The default size is
        // measured from the canvas state's size rather than from getSize.
        scope.drawRoundRectBrush(brush, offset, (mask & 4) != 0 ? minusOffset(scope.canvasScope.getSize(), offset) : size, cornerRadius, 1.0F, (mask & 0x20) != 0 ? NoDrawStyle.INSTANCE : style);
    }

    static void drawRectDefault(DrawScope2 scope, long color, long topLeft, long size, float alpha, DrawStyle style, int blendMode, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        // Bit 0x40 selects blend mode 3. Bits 2, 4, 8 and 0x10 default offset, size, alpha and
        // style as in drawPathFillDefault.
        scope.drawRectRaw(color, topLeft, (mask & 4) != 0 ? minusOffset(scope.getSize(), topLeft) : size, (mask & 8) != 0 ? 1.0F : alpha, (mask & 0x10) != 0 ? NoDrawStyle.INSTANCE : style,
                (mask & 0x40) != 0 ? 3 : blendMode);
    }

    static void drawPathWithFill(LayoutDrawScope scope, PathData path, TintFilter fill) {
        CanvasState state = scope.canvasScope;
        // Skips the interface primitives and draws straight onto the canvas with a paint
        // configured from the fill, no style and alpha 1.
        state.getDrawParams().getCanvas().drawPath(path, state.configurePaint(null, NoDrawStyle.INSTANCE, 1.0F, fill, 3, 1));
    }

    static void drawRoundRectDefault(DrawScope2 scope, long color, long start, long end, float width, int cap, int mask) {
        // Only the cap has a default: bit 0x10 makes it 0.
        scope.drawRoundRect(color, start, end, width, (mask & 0x10) != 0 ? 0 : cap);
    }

    static void drawRectBrushDefault(DrawScope2 scope, long color, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        scope.drawRectBrushRaw(color, topLeft, (mask & 4) != 0 ? minusOffset(scope.getSize(), topLeft) : size, cornerRadius, (mask & 0x10) != 0 ? NoDrawStyle.INSTANCE : style);
    }

    default long getSize() {
        return getDrawContext().getSize();
    }

    default long getCenter() {
        return LayoutUtils.center(getDrawContext().getSize());
    }

    void drawRoundRect(long color, long start, long end, float width, int cap);

    void drawArcRaw(long topLeft, float startAngle, float sweepAngle, long size, long color, DrawStyle style);

    void drawCircleRadius(float radius, long color, long center);

    void drawRectBrushRaw(long color, long topLeft, long size, long cornerRadius, DrawStyle style);

    void drawPainterRaw(PathBuilder builder, BrushType brush, float alpha, DrawStyle style, int blendMode);

    DrawParamsView getDrawContext();

    androidx.compose.ui.unit.LayoutDirection getLayoutDirection();

    void drawPathRaw(PathData path, long srcOffset, long srcSize, long dstSize, float alpha, TintFilter filter, int filterQuality);

    void drawRectRaw(long color, long topLeft, long size, float alpha, DrawStyle style, int blendMode);

    void drawImageRaw(PathBuilder builder, long size, DrawStyle style);

    void drawPathFill(BrushType brush, long topLeft, long size, float alpha, DrawStyle style);
}
