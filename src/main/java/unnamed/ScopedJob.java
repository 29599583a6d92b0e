/*
 * Pairs a mutate priority with the coroutine job running under it.
 */
package unnamed;

import androidx.compose.foundation.MutatePriority;
import kotlinx.coroutines.Job;

public final class ScopedJob {
    public final MutatePriority scope;
    public final Job job;

    public ScopedJob(MutatePriority scope, Job job) {
        this.scope = scope;
        this.job = job;
    }
}
