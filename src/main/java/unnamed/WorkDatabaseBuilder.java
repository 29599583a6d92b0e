/*
 * Collects the settings for building the WorkManager Room database: the context, a database name,
 * executors, an open-helper factory, callbacks, type converters, migrations and flags. The
 * database type is always WorkDatabase. addMigrations records the versions each migration touches
 * and registers the migration with the container. Multi-instance invalidation is on by default,
 * and the other flags start false.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class WorkDatabaseBuilder {
    public final Context context;
    public final KClass workDatabaseType;
    public final String name;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public OpenHelperFactory openHelperFactory;
    public final ArrayList callbacks = new ArrayList();
    public final ArrayList typeConverters = new ArrayList();
    public final PolymorphicBuilder migrationContainer = new PolymorphicBuilder((byte) 3);
    public final LinkedHashSet migrationStartVersions = new LinkedHashSet();
    /**
     * A set, so a version shared by several migrations is stored once.
     */
    public final LinkedHashSet migrationVersions = new LinkedHashSet();
    public final ArrayList autoMigrationSpecs = new ArrayList();
    public boolean inMemory;
    public boolean multiInstanceInvalidation = true;
    public boolean fallbackToDestructiveMigration;
    public boolean allowMainThreadQueries;

    public WorkDatabaseBuilder(Context context, String name) {
        DatabaseJournalMode journalMode = DatabaseJournalMode.TRUNCATE;
        // The database class is fixed here and does not depend on the constructor's arguments.
        this.workDatabaseType = JvmClassMappingKt.getKotlinClass(WorkDatabase.class);
        this.context = context;
        this.name = name;
    }

    /**
     * Each migration adds both its start and end versions. Example: migrations 1→2 and 2→3 leave
     * the set {1, 2, 3}.
     */
    public final void addMigrations(SchemaMigration... migrations) {
        for (SchemaMigration migration : migrations) {
            Integer startVersion = (int) migration.startVersion;
            Set versions = this.migrationVersions;
            versions.add(startVersion);
            versions.add((int) migration.endVersion);
        }
        // The migrations are registered from a copy of the array, so changes the caller makes to
        // its own array during the loop do not affect registration.
        SchemaMigration[] copy = Arrays.copyOf(migrations, migrations.length);
        for (SchemaMigration migration : copy) {
            this.migrationContainer.addMigration(migration);
        }
    }
}
