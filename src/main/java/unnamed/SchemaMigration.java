package unnamed;

/** A schema migration between two database versions (Room's Migration). */
public abstract class SchemaMigration extends androidx.room.migration.Migration {
    protected SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
