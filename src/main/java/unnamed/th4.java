package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

/** The row scope handed to row content lambdas. */
public final class th4 {
    private th4() {}

    public static final RowScope a = RowScopeInstance.INSTANCE;
}
