package unnamed;

import androidx.room.RoomDatabase;

/** A database builder part chosen by kind; kind 3 is the migration container (Room's MigrationContainer). */
public final class PolymorphicBuilder extends RoomDatabase.MigrationContainer {
    public final byte kind;

    public PolymorphicBuilder(byte kind) {
        this.kind = kind;
    }
}
