/*
 * Applies a timestamp to the entry named by one id, either in memory or in the database, depending
 * on kind. invoke casts its argument to a MangaState for kind 0 and to an SQLite connection
 * otherwise. Every branch runs inside one try, so any Throwable, checked or not, leaves unchanged
 * through rethrow.
 */
package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 updates the series in an in-memory MangaState. kind 1 and any other value run an SQL update
 * for the same id and time.
 */
public final class WorkSpecUpdater implements Function1 {
    public final byte kind;
    public final String workSpecId;
    public final long timestamp;

    /**
     * This constructor always selects kind 0.
     */
    public WorkSpecUpdater(long timestamp, String workSpecId) {
        this.kind = 0;
        this.workSpecId = workSpecId;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        MangaState appState;
        try {
            byte kind = this.kind;
            String id = this.workSpecId;
            long time = this.timestamp;
            switch (kind) {
                case 0:
                    appState = (MangaState) obj;
                    appState.getClass();
                    Map map = appState.series;
                    Series series = (Series) map.get(id);
                    // An unknown id returns the same state object. Otherwise the series gets the
                    // time as a Long, and a new map built by MapsKt.plus replaces the old one in
                    // the copied state.
                    return series != null ? MangaState.copy(appState, MapsKt.plus(map, TuplesKt.to(id, Series.copy(series, null, null, null, null, null, null, 0, null, false, null, null, null, Long.valueOf(time), null, null, 0L, null, null, false, false, false, false, 33546239))), null, null, null, null, null, null, 0L, null, null, null, null, 4094) : appState;
                case 1:
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) obj;
                    connection.getClass();
                    // Placeholders are bound by 1-based index: the time first, then the id.
                    androidx.sqlite.SQLiteStatement statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                    try {
                        statement.bindLong(1, time);
                        statement.bindText(2, id);
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        // Closing in finally releases the statement whether step succeeds or
                        // throws.
                        statement.close();
                    }
                default:
                    androidx.sqlite.SQLiteConnection connection2 = (androidx.sqlite.SQLiteConnection) obj;
                    connection2.getClass();
                    androidx.sqlite.SQLiteStatement statement2 = connection2.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                    try {
                        statement2.bindLong(1, time);
                        statement2.bindText(2, id);
                        statement2.step();
                        // Returns changedRowCount for the same connection, read after step and
                        // before the statement closes.
                        return ShelfRuleHelpers.changedRowCount(connection2);
                    } finally {
                        statement2.close();
                    }
            }
        } catch (Throwable th) {
            // rethrow always throws, so the throw null after it is never reached.
            rethrow(th);
            throw null;
        }
    }

    public WorkSpecUpdater(long timestamp, String workSpecId, byte kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.workSpecId = workSpecId;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
