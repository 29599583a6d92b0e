package unnamed;

import kotlinx.coroutines.Job;

/**
 * Pairs a job with the scope handle it belongs to.
 */
public final class ScopedJob {
    public final JobHandle scope;
    public final Job job;

    public ScopedJob(JobHandle scope, Job job) {
        this.scope = scope;
        this.job = job;
    }
}
