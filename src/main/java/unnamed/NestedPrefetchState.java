/*
 * Holds prefetch bookkeeping for one PrefetchHandle over a list of states: completed and pending
 * counters, a busy flag, and one prefetch-list slot per state.
 */
package unnamed;

import java.util.List;

public final class NestedPrefetchState {
    public int completedCount;

    public int pendingCount;

    public boolean isPrefetching;

    public final PrefetchHandle handle;

    public final List states;

    // One prefetch list slot per state
    public final List[] prefetchLists;

    public NestedPrefetchState(PrefetchHandle handle, List states) {
        this.handle = handle;
        this.states = states;
        // The slot array length always equals the number of states given, and each slot starts out
        // null.
        prefetchLists = new List[states.size()];

        // An empty list is only reported. Construction still finishes, with a zero-length slot
        // array.
        if (states.isEmpty()) {
            ErrorReporter.report("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
