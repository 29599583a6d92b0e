/*
 * Places child placeables at pixel offsets during layout. Each helper packs x and y into one long
 * and, where asked, mirrors x for right-to-left layouts. It then copies pendingFlag onto
 * placeables that accept it, adds the placeable's apparentOffset, and calls placeAt with 0 and an
 * optional layer block. Subclasses supply the content width and layout direction used for
 * mirroring.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class DrawScope2 implements Density2 {
    public boolean pendingFlag;

    public final void applyFlagTo(ChildMeasurement placeable) {
        // Only FlaggedPlaceable instances receive the flag; other placeables are placed without
        // it.
        if (placeable instanceof FlaggedPlaceable) {
            ((FlaggedPlaceable) placeable).applyFlag(pendingFlag);
        }
    }

    public static void applyOffsetPosition(DrawScope2 scope, ChildMeasurement placeable, int i, int i2) {
        scope.applyFlagTo(placeable);
        // x goes in the high 32 bits and y in the low 32. Masking y keeps a negative y from
        // filling the x half, so x 3 and y -1 pack as 0x00000003FFFFFFFF.
        placeable.placeAt(IntOffsets.plus((i2 & 4294967295L) | (((long) i) << 32), placeable.apparentOffset), 0.0F, null);
    }

    public static void applyOffsetRtl(DrawScope2 scope, ChildMeasurement placeable, int i, int i2) {
        long j = (i2 & 4294967295L) | (((long) i) << 32);
        // Mirror the x position for right-to-left layouts
        if (scope.getLayoutDirection() != Direction.Ltr && scope.getContentWidth() != 0) {
            // Mirroring computes x' = contentWidth - width - x and keeps y; with content width
            // 100, child width 30 and x 10, x' is 60. A content width of 0 skips mirroring.
            j = (((long) ((scope.getContentWidth() - placeable.width) - ((int) (j >> 32)))) << 32) | (((long) ((int) (j & 4294967295L))) & 4294967295L);
        }
        scope.applyFlagTo(placeable);
        placeable.placeAt(IntOffsets.plus(j, placeable.apparentOffset), 0.0F, null);
    }

    public static void applyOffsetWithDefault(DrawScope2 scope, ChildMeasurement placeable, int i, int i2) {
        DefaultLayerBlock layerBlock = PlacementDefaults.DEFAULT_LAYER_BLOCK;
        long j = (i2 & 4294967295L) | (((long) i) << 32);
        if (scope.getLayoutDirection() != Direction.Ltr && scope.getContentWidth() != 0) {
            j = (((long) ((scope.getContentWidth() - placeable.width) - ((int) (j >> 32)))) << 32) | (((long) ((int) (j & 4294967295L))) & 4294967295L);
        }
        scope.applyFlagTo(placeable);
        placeable.placeAt(IntOffsets.plus(j, placeable.apparentOffset), 0.0F, layerBlock);
    }

    public static void applyOffsetWithFunction(DrawScope2 scope, ChildMeasurement placeable, int i, int i2, Function1 function1, int i3) {
        // Bit 8 of the mask replaces the given block with the default layer block; this helper
        // never mirrors.
        if ((i3 & 8) != 0) {
            function1 = PlacementDefaults.DEFAULT_LAYER_BLOCK;
        }
        long j = (i2 & 4294967295L) | (((long) i) << 32);
        scope.applyFlagTo(placeable);
        placeable.placeAt(IntOffsets.plus(j, placeable.apparentOffset), 0.0F, function1);
    }

    /**
     * The offset arrives already packed and is not mirrored.
     */
    public static void applyPackedOffset(DrawScope2 scope, ChildMeasurement placeable, long j) {
        scope.applyFlagTo(placeable);
        placeable.placeAt(IntOffsets.plus(j, placeable.apparentOffset), 0.0F, null);
    }

    public static void applyPackedOffsetWithDefault(DrawScope2 scope, ChildMeasurement placeable, long j) {
        DefaultLayerBlock layerBlock = PlacementDefaults.DEFAULT_LAYER_BLOCK;
        scope.applyFlagTo(placeable);
        placeable.placeAt(IntOffsets.plus(j, placeable.apparentOffset), 0.0F, layerBlock);
    }

    public abstract int getContentWidth();

    public abstract Direction getLayoutDirection();

    public float measureBaseline(ChangeKey f) {
        return Float.NaN;
    }
}
