package unnamed;

import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

/**
 * After a pinch, brings the scale of a zoom layout back within its bounds.
 */
public final class ScaleSettleTask {
    public final R2FXLLayout layout;
    public boolean cancelled;

    public ScaleSettleTask(R2FXLLayout layout) {
        this.layout = layout;
    }

    public void start() {
        if (cancelled) return;
        float scale = layout.getScale();
        float bounded = Math.max(layout.getMinScale(), Math.min(layout.getMaxScale(), scale));
        if (bounded != scale) layout.f(bounded, layout.s, layout.r);
    }

    public void stop() {
        cancelled = true;
    }
}
