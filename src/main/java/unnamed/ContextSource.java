package unnamed;

import android.database.sqlite.SQLiteDatabase;
import java.io.File;

/** Open-helper callback slot; its static part deletes a corrupt database file and its side files. */
public class ContextSource {
    public final byte kind;

    public ContextSource(byte kind) {
        this.kind = kind;
    }

    public static void deleteDatabaseFile(String path) {
        SQLiteDatabase.deleteDatabase(new File(path));
    }
}
