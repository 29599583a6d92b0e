/*
 * Draws edge-effect overscroll around a node's content. Each frame it records the active edge
 * effects, plus the content shifted by a margin, into one lazily created RenderNode that is
 * enlarged along the active axis. It then draws that node back onto the canvas with the opposite
 * shift. Pull effects for which isReleasing holds are drawn and finished; edge effects for which
 * isPulling holds are drawn and, when also releasing, pass their pull on to the matching pull
 * effect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.widget.EdgeEffect;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.math.MathKt;

public final class EdgeEffectOverscrollNode extends BaseViewModel implements qb1 {
    public final OverscrollState overscrollState;
    public final EdgeEffects edgeEffects;
    /**
     * Null until the first getRenderNode call; that node is then reused on every frame.
     */
    public RenderNode renderNode;

    public EdgeEffectOverscrollNode(ScopeOwner owner, OverscrollState overscrollState, EdgeEffects edgeEffects) {
        this.overscrollState = overscrollState;
        this.edgeEffects = edgeEffects;
        setOwner(owner);
    }

    /**
     * Rotates the canvas about its origin by the given degrees and restores it afterwards, so the
     * rotation does not leak into later draws; a zero angle skips the save and restore. Returns
     * EdgeEffect.draw's result, which is true when the effect wants another frame.
     */
    public static final boolean drawEdgeEffect(float rotation, EdgeEffect edgeEffect, Canvas canvas) {
        if (rotation == 0.0f) {
            return edgeEffect.draw(canvas);
        }
        int save = canvas.save();
        canvas.rotate(rotation);
        boolean draw = edgeEffect.draw(canvas);
        canvas.restoreToCount(save);
        return draw;
    }

    public final RenderNode getRenderNode() {
        RenderNode renderNode = this.renderNode;
        if (renderNode != null) {
            return renderNode;
        }
        RenderNode created = Inline.createRenderNode();
        this.renderNode = created;
        return created;
    }

    /**
     * The steps run in a fixed order: size the node, record the effects, record the content inside
     * a swapped draw context, end the recording, then draw the node. RenderNode accepts drawing
     * only between beginRecording and endRecording.
     */
    @Override
    public final void n0(ContentDrawer contentDrawer) {
        boolean isDraggingColumn;
        boolean isDraggingRow;
        CanvasState canvasState = contentDrawer.state;
        long size = canvasState.getSize();
        OverscrollState overscrollState = this.overscrollState;
        // The overscroll state gets the current size before any early return, so it stays updated
        // even when no effects are drawn.
        overscrollState.setSize(size);
        Canvas canvas = CanvasConverter.toCanvas(canvasState.context.getCanvasOps());
        overscrollState.sizeState.getValue();
        // With an empty or unspecified size there is nothing to decorate, so only the content is
        // drawn.
        if (SizeUtils.isEmptyOrUnspecified(canvasState.getSize())) {
            contentDrawer.drawContent();
            return;
        }
        EdgeEffects edgeEffects = this.edgeEffects;
        // Without hardware acceleration the effects cannot be recorded, so they are dropped.
        if (!canvas.isHardwareAccelerated()) {
            EdgeEffect startEdge = edgeEffects.startEdge;
            if (startEdge != null) {
                startEdge.finish();
            }
            EdgeEffect endEdge = edgeEffects.endEdge;
            if (endEdge != null) {
                endEdge.finish();
            }
            EdgeEffect topEdge = edgeEffects.topEdge;
            if (topEdge != null) {
                topEdge.finish();
            }
            EdgeEffect bottomEdge = edgeEffects.bottomEdge;
            if (bottomEdge != null) {
                bottomEdge.finish();
            }
            EdgeEffect startPull = edgeEffects.startPull;
            if (startPull != null) {
                startPull.finish();
            }
            EdgeEffect endPull = edgeEffects.endPull;
            if (endPull != null) {
                endPull.finish();
            }
            EdgeEffect topPull = edgeEffects.topPull;
            if (topPull != null) {
                topPull.finish();
            }
            EdgeEffect bottomPull = edgeEffects.bottomPull;
            if (bottomPull != null) {
                bottomPull.finish();
            }
            contentDrawer.drawContent();
            return;
        }
        // The margin is 30 converted to pixels by toPx, for example 90 at a factor of 3.
        float px = contentDrawer.toPx(30.0f);
        // Each axis flag is true when any effect on that axis is active; together they decide the
        // node size and the content offset.
        boolean hasStartOrEndEffect = EdgeEffects.isPulling(edgeEffects.startEdge) || EdgeEffects.isReleasing(edgeEffects.startPull) || EdgeEffects.isPulling(edgeEffects.endEdge) || EdgeEffects.isReleasing(edgeEffects.endPull);
        boolean hasTopOrBottomEffect = EdgeEffects.isPulling(edgeEffects.topEdge) || EdgeEffects.isReleasing(edgeEffects.topPull) || EdgeEffects.isPulling(edgeEffects.bottomEdge) || EdgeEffects.isReleasing(edgeEffects.bottomPull);
        float topDistance = 0.0f;
        // The render node is enlarged along the axis whose effects are visible.
        if (hasStartOrEndEffect && hasTopOrBottomEffect) {
            getRenderNode().setPosition(0, 0, canvas.getWidth(), canvas.getHeight());
        } else if (hasStartOrEndEffect) {
            // With only horizontal effects the node is two margins wider, for example 1080 + 2 ×
            // 90 = 1260. With both axes active it keeps the canvas size.
            getRenderNode().setPosition(0, 0, canvas.getWidth() + (MathKt.roundToInt(px) * 2), canvas.getHeight());
        } else {
            if (!hasTopOrBottomEffect) {
                contentDrawer.drawContent();
                return;
            }
            // With only vertical effects the node is two margins taller, for example 1920 + 180 =
            // 2100.
            getRenderNode().setPosition(0, 0, canvas.getWidth(), (MathKt.roundToInt(px) * 2) + canvas.getHeight());
        }
        RecordingCanvas recordingCanvas = getRenderNode().beginRecording();
        // Each edge follows the same order: its pull effect is drawn and then finished, with the
        // draw result ignored, before its edge effect is drawn.
        if (EdgeEffects.isReleasing(edgeEffects.topPull)) {
            EdgeEffect topPull = edgeEffects.topPull;
            if (topPull == null) {
                topPull = edgeEffects.createEdgeEffect(lr3.Horizontal);
                edgeEffects.topPull = topPull;
            }
            drawEdgeEffect(90.0f, topPull, recordingCanvas);
            topPull.finish();
        }
        if (EdgeEffects.isPulling(edgeEffects.topEdge)) {
            EdgeEffect topEffect = edgeEffects.getTopEffect();
            // isDraggingColumn, and later isDraggingRow, accumulate by OR whether any edge
            // effect's draw returned true.
            isDraggingColumn = false | drawEdgeEffect(270.0f, topEffect, recordingCanvas);
            if (EdgeEffects.isReleasing(edgeEffects.topEdge)) {
                long packedValue = overscrollState.packedValue();
                // The packed value holds two floats as raw bits, x in the high 32 bits and y in
                // the low 32, so this mask keeps y.
                float displacementY = Float.intBitsToFloat((int) (packedValue & 4294967295L));
                EdgeEffect topPull = edgeEffects.topPull;
                if (topPull == null) {
                    topPull = edgeEffects.createEdgeEffect(lr3.Horizontal);
                    edgeEffects.topPull = topPull;
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    // On API 31 and later the distance comes from yc.k and the pull goes through
                    // yc.r; on older versions the distance stays 0 and EdgeEffect.onPull is used.
                    topDistance = yc.k(topEffect);
                }
                // The top edge passes 1 minus the y displacement, so 0.25 becomes 0.75; the bottom
                // edge passes y unchanged.
                float pullDelta = 1.0f - displacementY;
                if (Build.VERSION.SDK_INT >= 31) {
                    yc.r(topPull, topDistance, pullDelta);
                } else {
                    topPull.onPull(topDistance, pullDelta);
                }
            }
        } else {
            isDraggingColumn = false;
        }
        if (EdgeEffects.isReleasing(edgeEffects.startPull)) {
            EdgeEffect startPull = edgeEffects.startPull;
            if (startPull == null) {
                startPull = edgeEffects.createEdgeEffect(lr3.Vertical);
                edgeEffects.startPull = startPull;
            }
            drawEdgeEffect(180.0f, startPull, recordingCanvas);
            startPull.finish();
        }
        if (EdgeEffects.isPulling(edgeEffects.startEdge)) {
            EdgeEffect startEffect = edgeEffects.getStartEffect();
            isDraggingRow = isDraggingColumn | drawEdgeEffect(0.0f, startEffect, recordingCanvas);
            if (EdgeEffects.isReleasing(edgeEffects.startEdge)) {
                long packedValue = overscrollState.packedValue();
                // The 32-bit shift keeps the x displacement. The start edge passes it as is, while
                // the end edge passes 1 minus it.
                float displacementX = Float.intBitsToFloat((int) (packedValue >> 32));
                EdgeEffect startPull = edgeEffects.startPull;
                if (startPull == null) {
                    startPull = edgeEffects.createEdgeEffect(lr3.Vertical);
                    edgeEffects.startPull = startPull;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? yc.k(startEffect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    yc.r(startPull, distance, displacementX);
                } else {
                    startPull.onPull(distance, displacementX);
                }
            }
        } else {
            isDraggingRow = isDraggingColumn;
        }
        if (EdgeEffects.isReleasing(edgeEffects.bottomPull)) {
            EdgeEffect bottomPull = edgeEffects.bottomPull;
            if (bottomPull == null) {
                bottomPull = edgeEffects.createEdgeEffect(lr3.Horizontal);
                edgeEffects.bottomPull = bottomPull;
            }
            drawEdgeEffect(270.0f, bottomPull, recordingCanvas);
            bottomPull.finish();
        }
        if (EdgeEffects.isPulling(edgeEffects.bottomEdge)) {
            EdgeEffect bottomEffect = edgeEffects.getBottomEffect();
            isDraggingRow |= drawEdgeEffect(90.0f, bottomEffect, recordingCanvas);
            if (EdgeEffects.isReleasing(edgeEffects.bottomEdge)) {
                long packedValue = overscrollState.packedValue();
                float displacementY = Float.intBitsToFloat((int) (packedValue & 4294967295L));
                EdgeEffect bottomPull = edgeEffects.bottomPull;
                if (bottomPull == null) {
                    bottomPull = edgeEffects.createEdgeEffect(lr3.Horizontal);
                    edgeEffects.bottomPull = bottomPull;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? yc.k(bottomEffect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    yc.r(bottomPull, distance, displacementY);
                } else {
                    bottomPull.onPull(distance, displacementY);
                }
            }
        }
        if (EdgeEffects.isReleasing(edgeEffects.endPull)) {
            EdgeEffect endPull = edgeEffects.endPull;
            if (endPull == null) {
                endPull = edgeEffects.createEdgeEffect(lr3.Vertical);
                edgeEffects.endPull = endPull;
            }
            drawEdgeEffect(0.0f, endPull, recordingCanvas);
            endPull.finish();
        }
        if (EdgeEffects.isPulling(edgeEffects.endEdge)) {
            EdgeEffect endEffect = edgeEffects.getEndEffect();
            isDraggingRow |= drawEdgeEffect(180.0f, endEffect, recordingCanvas);
            if (EdgeEffects.isReleasing(edgeEffects.endEdge)) {
                long packedValue = overscrollState.packedValue();
                float displacementX = Float.intBitsToFloat((int) (packedValue >> 32));
                EdgeEffect endPull = edgeEffects.endPull;
                if (endPull == null) {
                    endPull = edgeEffects.createEdgeEffect(lr3.Vertical);
                    edgeEffects.endPull = endPull;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? yc.k(endEffect) : 0.0f;
                float pullDelta = 1.0f - displacementX;
                if (Build.VERSION.SDK_INT >= 31) {
                    yc.r(endPull, distance, pullDelta);
                } else {
                    endPull.onPull(distance, pullDelta);
                }
            }
        }
        // If any edge effect's draw returned true, the overscroll state's onRelease is called.
        if (isDraggingRow) {
            overscrollState.onRelease();
        }
        // The content offset matches the node's margin: right by one margin with only horizontal
        // effects, down with only vertical ones, none with both, for example (90, 0).
        float translateX = hasTopOrBottomEffect ? 0.0f : px;
        if (hasStartOrEndEffect) {
            px = 0.0f;
        }
        LayoutDirection layoutDirection = contentDrawer.getLayoutDirection();
        RecordingScope recordingScope = new RecordingScope();
        recordingScope.canvas = recordingCanvas;
        // The current drawer, direction, canvas ops, size and renderer are saved so the finally
        // block can restore them.
        long drawSize = canvasState.getSize();
        Density2 drawer = canvasState.context.getDrawer();
        LayoutDirection direction = canvasState.context.getDirection();
        CanvasOps scope = canvasState.context.getCanvasOps();
        long previousSize = canvasState.context.getSize();
        InputContext inputContext = canvasState.context;
        ImageRenderer imageRenderer = (ImageRenderer) inputContext.renderer;
        // Drawing is pointed at the recording canvas with this drawer, its layout direction and
        // the current size, and the renderer is cleared while recording runs.
        inputContext.setDrawer(contentDrawer);
        inputContext.setLayoutDirection(layoutDirection);
        inputContext.setScope(recordingScope);
        inputContext.setSize(drawSize);
        inputContext.renderer = null;
        recordingScope.begin();
        try {
            MessengerHolder messengerHolder = (MessengerHolder) inputContext.holder;
            // The shift is undone on both the normal and the throwing path, so the shared holder
            // never keeps the offset.
            messengerHolder.translate(translateX, px);
            try {
                contentDrawer.drawContent();
            } catch (Throwable error) {
                ((MessengerHolder) inputContext.holder).translate(-translateX, -px);
                throw error;
            }
            ((MessengerHolder) inputContext.holder).translate(-translateX, -px);
        } finally {
            // The recording scope ends and the saved context is restored even if drawing the
            // content threw.
            recordingScope.end();
            InputContext restoredContext = canvasState.context;
            restoredContext.setDrawer(drawer);
            restoredContext.setLayoutDirection(direction);
            restoredContext.setScope(scope);
            restoredContext.setSize(previousSize);
            restoredContext.renderer = imageRenderer;
        }
        getRenderNode().endRecording();
        int save = canvas.save();
        // The opposite shift puts the content back in its original place, so the node spans one
        // margin past the canvas on each enlarged side.
        canvas.translate(-translateX, -px);
        canvas.drawRenderNode(getRenderNode());
        canvas.restoreToCount(save);
    }
}
