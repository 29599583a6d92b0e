package unnamed;

import java.util.LinkedHashSet;

/** The actions still waiting to run; one that was removed before its turn is skipped. */
public final class ActionDispatcher {
    public final LinkedHashSet<PendingAction> pending = new LinkedHashSet<>();

    public synchronized void add(PendingAction action) {
        pending.add(action);
    }

    public synchronized boolean canDispatch(PendingAction action) {
        return pending.contains(action);
    }

    public synchronized void markHandled(PendingAction action) {
        pending.remove(action);
    }
}
