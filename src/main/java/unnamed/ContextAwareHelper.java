package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the context once it is available and the listeners waiting for it (androidx's
 * ContextAwareHelper, whose fields the inlined code reads directly).
 */
public final class ContextAwareHelper {
    public Context context;
    public final CopyOnWriteArraySet<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
}
