package unnamed;

/** Makes the database's open helper (SupportSQLiteOpenHelper.Factory). */
public interface OpenHelperFactory extends androidx.sqlite.db.SupportSQLiteOpenHelper.Factory {
}
