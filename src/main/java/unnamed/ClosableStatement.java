/*
 * Base for SQLite statements that keep their connection, SQL text and a closed flag. It turns the
 * interface's index-first bindBlob into the subclasses' value-first form. Callers use
 * checkNotClosed to fail once the flag is set.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

public abstract class ClosableStatement implements SQLiteStatement {

    public final SqliteReflection connection;

    public final String sql;

    public boolean isClosed;

    public ClosableStatement(SqliteReflection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /** Binds a blob; the subclasses take the value first. */
    public abstract void bindBlob(byte[] value, int index);

    @Override
    public final void bindBlob(int index, byte[] value) {
        bindBlob(value, index);
    }

    /**
     * Reports an illegal state with code 21 when isClosed is true; otherwise returns without
     * effect.
     */
    public final void checkNotClosed() {
        if (isClosed) {
            Assertions2.illegalState(21, "statement is closed");
            throw null;
        }
    }
}
