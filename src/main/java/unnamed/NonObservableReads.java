/*
 * Static wrappers over Snapshot's companion calls that turn read observation off for a piece of
 * work. A caller takes the current snapshot and its read observer, enters the non-observable
 * snapshot, does the work, then passes the previous snapshot, the entered one and the observer to
 * restore.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Snapshot's read-observation switch that Snapshot.withoutReadObservation inlines (published for inlining, so reached from Java). */
public final class NonObservableReads {
    private NonObservableReads() {}

    public static Snapshot current() {
        return Snapshot.Companion.getCurrentThreadSnapshot();
    }

    public static Function1<Object, Unit> readObserver(Snapshot snapshot) {
        return snapshot.getReadObserver();
    }

    public static Snapshot enter(Snapshot previous) {
        return Snapshot.Companion.makeCurrentNonObservable(previous);
    }

    public static void restore(Snapshot previous, Snapshot nonObservable, Function1<Object, Unit> observer) {
        Snapshot.Companion.restoreNonObservable(previous, nonObservable, observer);
    }
}
