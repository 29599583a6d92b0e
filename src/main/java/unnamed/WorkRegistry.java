package unnamed;

import androidx.work.impl.WorkDatabase;

/** WorkManager's Processor as its callers here read it: the work database that work starts against. */
public final class WorkRegistry {
    public final WorkDatabase workDatabase;

    public WorkRegistry(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
