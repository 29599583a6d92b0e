/*
 * Wraps a parent snapshot, or the global snapshot when there is none, adding a merged read
 * observer and a flag that marks it read-only. Id, invalid set, pending dispatch, modification
 * records and disposal state are all delegated to that target. The instance has no write observer,
 * and apply or a nested mutable snapshot are reported as unsupported. A nested snapshot inherits
 * this read observer merged with the caller's.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObserverForwardingSnapshot extends ChangeRecord {
    public final boolean ownsParent;
    public final ChangeRecord parent;
    public final boolean readOnly;
    public Function1 readObserver;
    public final long snapshotId;

    public ObserverForwardingSnapshot(ChangeRecord parent, Function1 function1, boolean readOnly, boolean ownsParent) {
        super(0L, InvalidIdSet.EMPTY);
        SyncLock lock = SnapshotSupport.lock;
        this.parent = parent;
        this.readOnly = readOnly;
        this.ownsParent = ownsParent;
        Function1 parentObserver;
        // When there is no parent, or the parent has no read observer, the global snapshot's
        // observer is used instead.
        if (parent == null || (parentObserver = parent.getReadObserver()) == null) {
            parentObserver = SnapshotSupport.globalSnapshot.readObserverCallback;
        }
        this.readObserver = SnapshotSupport.mergedReadObserver(function1, parentObserver, readOnly);
        // Records the id of the thread that created this wrapper.
        this.snapshotId = UiHelpersKt.currentThreadId();
    }

    public final ChangeRecord getDelegate() {
        ChangeRecord changeRecord = this.parent;
        // A null parent means the global snapshot is the target.
        return changeRecord == null ? SnapshotSupport.globalSnapshot : changeRecord;
    }

    @Override
    public final void apply() {
        BaseTextView.reportUnsupported();
        // Should reportUnsupported return, throw null raises a NullPointerException, so apply
        // never completes normally.
        throw null;
    }

    @Override
    public final void dispatchPending() {
        getDelegate().dispatchPending();
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        // The parent is disposed only when this wrapper owns it. A borrowed parent is left open.
        if (this.ownsParent) {
            ChangeRecord changeRecord = this.parent;
            if (changeRecord != null) {
                changeRecord.dispose();
            }
        }
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override
    public final boolean isDisposed() {
        return getDelegate().isDisposed();
    }

    @Override
    public final void recordModified(SnapshotStateObject state) {
        getDelegate().recordModified(state);
    }

    @Override
    public final void takeNestedMutableSnapshot() {
        BaseTextView.reportUnsupported();
        throw null;
    }

    @Override
    public final ChangeRecord takeNestedSnapshot(Function1 function1) {
        Function1 mergedObserver = SnapshotSupport.mergedReadObserver(function1, this.readObserver, true);
        if (!this.readOnly) {
            // A writable wrapper asks the target for a plain nested snapshot and wraps it with the
            // merged observer. A read-only wrapper passes the merged observer straight down.
            return SnapshotSupport.wrapWithReadObserver(getDelegate().takeNestedSnapshot(null), mergedObserver, true);
        }
        return getDelegate().takeNestedSnapshot(mergedObserver);
    }

    @Override
    public final long getId() {
        return getDelegate().getId();
    }

    @Override
    public final InvalidIdSet getInvalid() {
        return getDelegate().getInvalid();
    }
}
