/*
 * Puts off creating the DatabaseOpenHelper until getWritableDatabase first needs it, by keeping it
 * in a kotlin Lazy built from a TaskDispatcher that is given this object. Changing write-ahead
 * logging and closing only reach the helper if it already exists. The requested write-ahead flag
 * is also kept in writeAheadEnabled either way.
 */
package unnamed;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazySupportDatabaseHelper implements SupportDatabaseHelper {
    public final Context context;
    public final String databaseName;
    public final ContextSource callback;
    public final boolean multiThreaded;
    public final boolean noBackupDirectory;
    public final Lazy delegate;
    public boolean writeAheadEnabled;

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final SqliteReflection getWritableDatabase() {
        // The first call runs the lazy initializer; later calls reuse the same helper.
        return ((DatabaseOpenHelper) this.delegate.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        Lazy delegate = this.delegate;
        // The isInitialized check keeps a settings change from creating the helper as a side
        // effect.
        if (delegate.isInitialized()) {
            ((DatabaseOpenHelper) delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }

        // The flag is stored whether or not the helper exists, so it always holds the last
        // requested value.
        this.writeAheadEnabled = enabled;
    }

    @Override
    public final void close() {
        Lazy delegate = this.delegate;
        // Closing a helper that was never opened does nothing and does not create one.
        if (delegate.isInitialized()) {
            ((DatabaseOpenHelper) delegate.getValue()).close();
        }

    }

    public LazySupportDatabaseHelper(Context context, String databaseName, ContextSource callback, boolean multiThreaded, boolean noBackupDirectory) {
        // A null callback throws NullPointerException before any field is assigned.
        callback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.multiThreaded = multiThreaded;
        this.noBackupDirectory = noBackupDirectory;
        this.delegate = LazyKt.lazy(new TaskDispatcher(this, (byte) 26));
    }
}
