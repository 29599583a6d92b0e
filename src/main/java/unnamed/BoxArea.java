package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;

/** Compose's BoxScope instance (internal to Kotlin callers), for the compiled Box content. */
public final class BoxArea {
    public static final BoxScope INSTANCE = BoxScopeInstance.INSTANCE;

    private BoxArea() {}
}
