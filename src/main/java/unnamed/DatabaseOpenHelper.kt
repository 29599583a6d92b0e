package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The open database handed out by DatabaseOpenHelper (androidx's FrameworkSQLiteDatabase is internal). */
class SqliteReflection(@JvmField val database: SQLiteDatabase) {
    fun close() = database.close()

    /** Compiles [sql] against the open database (FrameworkSQLiteDatabase.compileStatement). */
    fun prepare(sql: String): BoundStatement = BoundStatement(database.compileStatement(sql))
}

/** FrameworkSQLiteOpenHelper's getWrappedDb: one wrapper per open database, kept in the holder. */
object DatabaseWrappers {
    @JvmStatic
    fun wrap(refHolder: ArgReplacer, db: SQLiteDatabase): SqliteReflection {
        val current = refHolder.db
        if (current != null && current.database === db) return current
        return SqliteReflection(db).also { refHolder.db = it }
    }
}

/** Holds the wrapper of the currently open database (androidx DBRefHolder). */
class ArgReplacer(val kind: Byte) {
    var db: SqliteReflection? = null
}

typealias SupportOpenHelper = DatabaseOpenHelper

/** androidx FrameworkSQLiteOpenHelper.OpenHelper's role: opens the database and keeps one wrapper of it in dbRef. */
class DatabaseOpenHelper(
    val context: Context,
    name: String?,
    val dbRef: ArgReplacer,
    val callback: Any?,
    val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, 1) {

    fun getDatabase(writable: Boolean): SqliteReflection {
        val db = if (writable) writableDatabase else readableDatabase
        val current = dbRef.db
        if (current != null && current.database === db) return current
        return SqliteReflection(db).also { dbRef.db = it }
    }

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun close() {
        super.close()
        dbRef.db = null
    }
}
