package unnamed;

/** The app's SQLite open helper (androidx.sqlite's SupportSQLiteOpenHelper shape). */
public interface SupportDatabaseHelper {
    String getDatabaseName();

    SqliteReflection getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    void close();
}
