package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The DRM sessions a session manager has open. */
public final class CallbackRegistry {
    public final List<Callback3> callbacks = new ArrayList<>();
}
