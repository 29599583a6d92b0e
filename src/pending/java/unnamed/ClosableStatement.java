package unnamed;

public abstract class ClosableStatement implements SqliteStatement {

    public final SqliteReflection connection;

    public final String sql;

    public boolean isClosed;

    public ClosableStatement(SqliteReflection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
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
