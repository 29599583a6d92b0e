/*
 * Handles SQLite corruption reports by logging the database path and deleting database files
 * through ContextSource.deleteDatabaseFile. For a closed database only its own path is deleted.
 * For an open one, the attached databases are listed and the database is closed, and the deletion
 * runs in a finally block so it happens even if one of those steps throws.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class SqliteCorruptionHandler implements DatabaseErrorHandler {
    public final ContextSource callback;
    public final ArgReplacer fileHelper;

    public SqliteCorruptionHandler(ContextSource callback, ArgReplacer fileHelper) {
        this.callback = callback;
        this.fileHelper = fileHelper;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        int i = DatabaseOpenHelper.$stable;

        SqliteReflection dbRef = DatabaseWrappers.wrap(fileHelper, dbObj);
        SQLiteDatabase db = dbRef.database;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db.getPath());
        // A closed database cannot list its attachments, so only its own path is removed, and a
        // null path deletes nothing.
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) ContextSource.deleteDatabaseFile(path);
            return;
        }

        // Deletes the attached database files, or the main file when they could not be listed
        List attachedDbs = null;
        try {
            try {
                // Each pair holds a database name and path, and for an open database the list
                // includes the main database, so the main file is deleted along with the
                // attachments.
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }

            try {
                if (false) throw (IOException) null;
                dbRef.close();
            } catch (IOException ignored) {
            }
        } finally {
            if (attachedDbs != null) {
                for (Pair p : (List<Pair>) attachedDbs) {
                    Object second = p.second;
                    ContextSource.deleteDatabaseFile((String) second);
                }
            } else {
                // Reached when getAttachedDbs threw or returned nothing, so only the main database
                // file is removed.
                String path = db.getPath();
                if (path != null) ContextSource.deleteDatabaseFile(path);
            }
        }
    }
}
