package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;

/** Foundation's box scope (align inside a Box); its object is internal to Kotlin callers. */
public final class AlignScope {
    public static final BoxScope INSTANCE = BoxScopeInstance.INSTANCE;

    private AlignScope() {
    }
}
