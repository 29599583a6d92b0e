/*
 * Runs one of two callbacks for a FrameRenderer, chosen by kind. Kind 0 marks the renderer ready
 * and fires its onReady callback. Any other kind draws the renderer's vector group shifted by its
 * translateX and translateY.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FrameLambda implements Function1 {

    public final byte kind;
    public final FrameRenderer renderTime;

    public FrameLambda(FrameRenderer renderer, byte kind) {
        this.kind = kind;
        this.renderTime = renderer;
    }

    @Override
    public final Object invoke(Object obj) {
        FrameRenderer renderer = this.renderTime;
        switch (this.kind) {
            case 0:
                // The argument is only cast and never read; a non-FrameInfo value throws
                // ClassCastException.
                FrameInfo frameInfo = (FrameInfo) obj;
                renderer.ready = true;
                renderer.onReady.invoke();
                return Unit.INSTANCE;
            default:
                DrawScope2 scope = (DrawScope2) obj;
                VectorGroup2 group = renderer.vectorGroup;
                float offsetX = renderer.translateX;
                float offsetY = renderer.translateY;
                InputContext inputContext = scope.getDrawContext();
                // The size is captured before the transform so the restore in finally gets it, and
                // finally restores the canvas even if group.draw throws.
                long size = inputContext.getSize();
                inputContext.getCanvas().save();
                try {
                    ((EffectList) inputContext.transform).translate(offsetX, offsetY, 0L);
                    group.draw(scope);
                } finally {
                    StringFormat.restore(inputContext, size);
                }
                return Unit.INSTANCE;
        }
    }

}
