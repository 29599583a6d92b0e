package unnamed;

import androidx.media3.session.MediaController;
import com.google.common.collect.ImmutableList;

/** A session controller as the notification reads it: whether it is connected, and its buttons. */
public final class RendererState {
    public final MediaController controller;

    public RendererState(MediaController controller) {
        this.controller = controller;
    }

    public boolean isAvailable() {
        return controller.isConnected();
    }

    public ImmutableList getItems() {
        return controller.getMediaButtonPreferences();
    }
}
