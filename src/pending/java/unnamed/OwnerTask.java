/*
 * Runnable whose kind picks one of three owner jobs: 0 drains the out-of-frame task queue, 1
 * delivers a scheduled hover exit, and any other kind invalidates the tree from the root.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

public final class OwnerTask implements Runnable {
    public final byte kind;
    public final AppServices owner;

    public OwnerTask(AppServices owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AppServices owner = this.owner;
        switch (kind) {
            case 0:
                {
                    ArrayDeque tasks = owner.outOfFrameTasks;
                    Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                    try {
                        // Tasks are taken from the end of the deque. Tasks added while draining
                        // also run, because emptiness is rechecked on each pass. The finally block
                        // ends the trace section even if a task throws.
                        while (!tasks.isEmpty()) {
                            ((Function0) tasks.removeLast()).invoke();
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        Trace.endSection();
                    }
                    return;
                }
            case 1:
                {
                    // The flag is cleared first. The saved event must be non-null and still have
                    // masked action 10; otherwise an illegal state is reported.
                    owner.hoverExitScheduled = false;
                    MotionEvent lastEvent = owner.previousMotionEvent;
                    lastEvent.getClass();
                    if (lastEvent.getActionMasked() == 10) {
                        owner.sendHoverExit(lastEvent);
                    } else {
                        ErrorReporter.illegalState("The ACTION_HOVER_EXIT event was not cleared.");
                    }
                    return;
                }
            case 2:
                AppServices.invalidateTree(owner.getRoot());
                return;
            default:
                AppServices.invalidateTree(owner.getRoot());
                return;
        }
    }
}
