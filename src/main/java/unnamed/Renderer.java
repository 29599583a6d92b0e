package unnamed;

import android.os.Looper;

public class Renderer {
    /** The session controller this stands for, once connected. */
    public RendererState state;

    /** Controller calls must come from the controller's application thread. */
    public void prepare() {
        if (state != null && Looper.myLooper() != state.controller.getApplicationLooper()) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }
}
