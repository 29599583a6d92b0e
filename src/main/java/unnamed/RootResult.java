package unnamed;

import android.os.Bundle;

/** A browse root: its id and the extras sent to the client with it. */
public final class RootResult {
    public final String rootId;
    public final Bundle extras;

    public RootResult(String rootId, Bundle extras) {
        this.rootId = rootId;
        this.extras = extras;
    }
}
