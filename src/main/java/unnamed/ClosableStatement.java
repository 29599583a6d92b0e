package unnamed;

import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.SQLiteStatement;

public abstract class ClosableStatement implements SQLiteStatement {

    public final SQLiteDatabase connection;

    public final String sql;

    public boolean isClosed;

    public ClosableStatement(SQLiteDatabase connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /** The statement of an open database wrapper, run on the database it wraps. */
    public ClosableStatement(SqliteReflection db, String sql) {
        this(db.database, sql);
    }

    /** Binds a blob; the subclasses take the value first. */
    public abstract void bindBlob(byte[] value, int index);

    @Override
    public final void bindBlob(int index, byte[] value) {
        bindBlob(value, index);
    }

    /**
     * Call before each use; once isClosed is set, this check fails.
     */
    public final void checkNotClosed() {
        if (isClosed) {
            Assertions2.illegalState(21, "statement is closed");
            throw null;
        }
    }
}
