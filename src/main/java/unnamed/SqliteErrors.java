package unnamed;

import androidx.sqlite.SQLite;

/** Raises androidx.sqlite's SQLiteException with the given result code. */
public final class SqliteErrors {
    private SqliteErrors() {}

    public static void raise(int code, String message) {
        SQLite.throwSQLiteException(code, message);
    }
}
