/*
 * Wraps a platform SQLiteStatement and forwards each bind, clear and close to it unchanged; bind
 * indexes are 1-based, as in SQLite.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement of an open database (androidx's FrameworkSQLiteStatement): binds go to the platform statement. */
public final class BoundStatement {
    public final SQLiteStatement delegate;

    public BoundStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindText(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    /**
     * Unlike the other binds, this takes the value before the index, and passes them to the
     * platform index-first.
     */
    public void bindBlob(byte[] value, int index) {
        delegate.bindBlob(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void close() {
        delegate.close();
    }
}
