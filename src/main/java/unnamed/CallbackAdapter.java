/*
 * Packs many small one-argument callbacks into one Function1, picking the behaviour by a mode byte
 * fixed at construction and casting its two captured objects to suit that mode. Most modes take an
 * index, fetch that element from the captured list and hand it to the captured function. Other
 * modes are completion handlers: they close every pooled input connection, drop a frame awaiter
 * from a scheduler or choreographer, or remove a waiter from a mutex's list, changing shared lists
 * only under their owner's lock. The remaining modes react to key events or build a child snapshot
 * with a fresh id.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class CallbackAdapter implements Function1 {
    /**
     * Selects the branch of invoke; values 0 to 28 have their own case, and any other value falls
     * to the default.
     */
    public final byte mode;
    /**
     * Cast differently per mode: a function, connection pool, frame scheduler, choreographer
     * holder, job, mode holder, observer or mutex state.
     */
    public final Object first;
    /**
     * Cast differently per mode: usually the list indexed by the argument, otherwise a scope,
     * awaiter, state, controller, observer or continuation.
     */
    public final Object second;

    public CallbackAdapter(Object first, Object second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        // Serves as the loop counter in mode 4 and as the handled flag in mode 18.
        int i = 0;
        switch (mode) {
            case 0:
                {
                    // Index modes unbox the Number argument, and List.get throws for an index
                    // outside the captured list, e.g. index 3 on a list of size 3.
                    int intValue = ((Number) obj).intValue();
                    return ((DispatchFunction) this.first).invoke(((ArrayList) this.second).get(intValue));
                }
            case 1:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((DispatchFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 2:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((DispatchFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 3:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((DispatchFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 4:
                {
                    // The Throwable argument is ignored; only the fact that completion happened
                    // matters.
                    Throwable it = (Throwable) obj;
                    ConnectionPool pool = (ConnectionPool) this.first;
                    // The closed flag, the connection cleanup and the clearing of the entry list
                    // all happen together under the pool lock.
                    synchronized (pool.lock) {
                        pool.closed = true;
                        RefVector entries = pool.entries;
                        Object[] items = entries.items;
                        int size = entries.size;
                        for (; i < size; i++) {
                            // Entries are weak references, so a holder that has been collected
                            // yields null and is skipped.
                            ConnectionHolder holder = (ConnectionHolder) ((WeakEntry) items[i]).get();
                            if (holder != null) {
                                android.view.inputmethod.InputConnection connection = holder.connection;
                                if (connection != null) {
                                    connection.closeConnection();
                                    // Nulling the field leaves the holder with no reference to the
                                    // closed connection.
                                    holder.connection = null;
                                }
                            }
                        }
                        // Clearing after the loop empties the list whether or not an entry's
                        // holder was still alive.
                        pool.entries.clear();
                        Unit unit = Unit.INSTANCE;
                    }
                    // Only after the pool lock is released is the scope's current value reset and
                    // its signal completed.
                    CallbackState callbacks = ((ViewCoroutineScope) this.second).getCallbacks();
                    callbacks.current.set(null);
                    callbacks.signal.complete();
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Throwable it = (Throwable) obj;
                    FrameScheduler scheduler = (FrameScheduler) this.first;
                    FrameAwaiter task = (FrameAwaiter) this.second;
                    synchronized (scheduler.lock) {
                        // Removing the awaiter under the scheduler lock takes it out of the
                        // pending set when this handler fires.
                        scheduler.pending.remove(task);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Unregisters the awaiter from the choreographer so its frame callback no
                    // longer runs.
                    Throwable it = (Throwable) obj;
                    ((ChoreographerHolder) this.first).choreographer.removeFrameCallback((FrameAwaiter) this.second);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((PageIndexLookup) this.first).invoke(((List) this.second).get(intValue));
                }
            case 8:
                {
                    KeyEvent keyEvent = ((KeyInput) obj).event;
                    androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.second;
                    // Any key event seen after the job stops being active resets the state to
                    // false; the event is never consumed, since false is always returned.
                    if (!((kotlinx.coroutines.Job) this.first).isActive()) {
                        state.setValue(Boolean.FALSE);
                    }
                    return Boolean.FALSE;
                }
            case 9:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((MappingFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 10:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((MappingFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 11:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((MappingFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 12:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((MappingFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 13:
                {
                    int intValue = ((Number) obj).intValue();
                    // Modes 13 to 15 pass both the index and the element at that index.
                    return ((BoundsProvider) this.first).invoke(intValue, ((List) this.second).get(intValue));
                }
            case 14:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((BoundsProvider) this.first).invoke(intValue, ((List) this.second).get(intValue));
                }
            case 15:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((BoundsProvider) this.first).invoke(intValue, ((List) this.second).get(intValue));
                }
            case 16:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((ArrayList) this.second).get(intValue));
                }
            case 17:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((MappingFunction) this.first).invoke(((List) this.second).get(intValue));
                }
            case 18:
                {
                    KeyEvent keyEvent = ((KeyInput) obj).event;
                    // Back key released while selecting clears the selection.
                    if (((ModeHolder) this.first).getMode() == InteractionMode.Selection && keyEvent.getKeyCode() == 4 && KeyEvents.getType(keyEvent) == 1) {
                        ((ReaderController) this.second).setSelection(null);
                        // True is returned only when the selection was cleared, marking the event
                        // consumed; every other event passes through with false.
                        i = 1;
                    }
                    return i != 0;
                }
            case 19:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 20:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 21:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 22:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((ArrayList) this.second).get(intValue));
                }
            case 23:
                {
                    SnapshotParent parent = (SnapshotParent) obj;
                    long id;
                    // Ids come from a static counter incremented under its lock, so snapshots
                    // created at the same time get distinct ids; the captured read and write
                    // observers go to the child as given.
                    synchronized (IdRegistry.lock) {
                        id = IdRegistry.nextId++;
                    }
                    Function1 readObserver = (Function1) this.first;
                    Function1 writeObserver = (Function1) this.second;
                    return new ChildSnapshot(id, parent, readObserver, writeObserver);
                }
            case 24:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 25:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 26:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 27:
                {
                    int intValue = ((Number) obj).intValue();
                    return ((Function1) this.first).invoke(((List) this.second).get(intValue));
                }
            case 28:
                {
                    Throwable it = (Throwable) obj;
                    SuspendMutexState suspendMutexState = (SuspendMutexState) this.first;
                    Object lock = suspendMutexState.lock;
                    CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.second;
                    // The continuation is removed under the mutex's lock, so a cancelled
                    // continuation is no longer among the waiters.
                    synchronized (lock) {
                        ((ArrayList) suspendMutexState.waiters).remove(continuation);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any mode outside 0 to 28 lands here and treats the first object as a
                    // ConfigLambda.
                    int intValue = ((Number) obj).intValue();
                    return ((ConfigLambda) this.first).invoke(((List) this.second).get(intValue));
                }
        }
    }
}
