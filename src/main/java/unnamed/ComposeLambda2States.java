/*
 * Exposes Compose's flow collection as one static Java method: collectFlowAsState passes every
 * argument unchanged to SnapshotStateKt.collectAsState, so the State it returns starts at initial
 * and then holds the flow's latest value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class ComposeLambda2States {
    private ComposeLambda2States() {}

    // Flow.collectAsState(initial, context) as compiled callers pass it (mask bit 1: default context).
    public static State collectFlowAsState(Flow flow, Object initial, CoroutineContext context, Composer composer, int changed, int mask) {
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, mask);
    }
}
