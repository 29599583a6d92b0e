package unnamed;

/** The database's journal mode, as Room's JournalMode names them. */
public enum DatabaseJournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
