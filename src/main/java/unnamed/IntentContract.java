/*
 * Base for an activity result contract that builds a launch Intent and parses the returned Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * The default returns null, meaning no result is available without launching.
     */
    public androidx.activity.result.contract.ActivityResultContract.SynchronousResult<Object> resolveFallback(Context context, Object input) {
        return null;
    }
}
