/*
 * Wraps a prepared statement for SQL that returns no rows. Bind calls pass a closed check and go
 * to the BoundStatement prepared in the constructor. step runs it once through its delegate and
 * reports false, while every column read except getColumnCount raises error 21 with "no row".
 * Callers therefore bind, step, and never read results.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class SqliteStatementWrapper extends ClosableStatement {
    public final BoundStatement statement;

    /**
     * Both arguments are null-checked before the superclass sees them; the statement is prepared
     * immediately, so any prepare failure surfaces from this constructor.
     */
    public SqliteStatementWrapper(SqliteReflection reflection, String sql) {
        super((SqliteReflection) Objects.requireNonNull(reflection), (String) Objects.requireNonNull(sql));
        this.statement = reflection.prepare(sql);
    }

    @Override
    public final void bindText(int i, String str) {
        // Null text fails here with NullPointerException, even before the closed check.
        str.getClass();
        checkNotClosed();
        this.statement.bindText(i, str);
    }

    @Override
    public final void bindLong(int i, long j) {
        checkNotClosed();
        this.statement.bindLong(i, j);
    }

    @Override
    public final void bindDouble(int i, double d) {
        checkNotClosed();
        this.statement.bindDouble(i, d);
    }

    @Override
    public final void bindNull(int i) {
        checkNotClosed();
        this.statement.bindNull(i);
    }

    @Override
    public final void bindBlob(byte[] bArr, int i) {
        // Same early null check as bindText, applied to the blob array.
        bArr.getClass();
        checkNotClosed();
        this.statement.bindBlob(bArr, i);
    }

    @Override
    public final boolean isNull(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        // raise is expected to throw; if it ever returned, throw null would surface as a
        // NullPointerException.
        throw null;
    }

    @Override
    public final long getLong(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final double getDouble(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final String getText(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final byte[] getBlob(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final int getColumnCount() {
        // Zero columns matches the no-row behaviour of the getters.
        checkNotClosed();
        return 0;
    }

    @Override
    public final int getColumnType(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final String getColumnName(int i) {
        checkNotClosed();
        SqliteErrors.raise(21, "no row");
        throw null;
    }

    @Override
    public final boolean step() {
        checkNotClosed();
        BoundStatement boundStatement = this.statement;
        // Each call executes the statement again; returning false tells a row loop there is
        // nothing to read, so a typical while(step()) runs it exactly once.
        boundStatement.delegate.execute();
        return false;
    }

    /**
     * Does nothing and skips the closed check, so bindings survive a reset.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final void clearBindings() {
        checkNotClosed();
        this.statement.clearBindings();
    }

    @Override
    public final void close() {
        // The underlying statement is closed first, then the flag set for the checkNotClosed
        // guards used by the other methods.
        this.statement.close();
        this.isClosed = true;
    }
}
