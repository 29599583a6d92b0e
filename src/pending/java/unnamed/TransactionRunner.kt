/*
 * Runs a suspending block inside a transaction on the DatabaseHolder's connection, beginning it in
 * a way chosen by TransactionMode. The block receives a SwitchDelegate bound to this runner. A
 * normal return marks the transaction successful before it ends, while a throw ends it unmarked
 * and rethrows the same exception. useSession opens a named session and closes it after its block.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

class TransactionRunner(
    @JvmField val database: DatabaseHolder
) : StepSink, TransactionSource {

    override suspend fun runTransaction(
        mode: TransactionMode,
        block: suspend (SwitchDelegate) -> Any?
    ): Any? {
        return runTransactionInternal(mode, block)
    }

    override suspend fun isDatabaseOpen(): Boolean {
        return database.connection.isOpen()
    }

    override suspend fun useSession(
        name: String,
        block: (DatabaseSession) -> Any?
    ): Any? {
        // use closes the session even when block throws.
        return database.openSession(name).use { session ->
            block(session)
        }
    }

    override fun getScope(): Event {
        return database
    }

    suspend fun runTransactionInternal(
        mode: TransactionMode,
        block: suspend (SwitchDelegate) -> Any?
    ): Any? {
        val connection = database.connection
        // queried before beginning; the result is not used
        connection.isOpen()

        val enumMode = mode

        when (enumMode) {
            TransactionMode.DEFERRED -> {
                val sqliteDb: SQLiteDatabase = connection.sqliteDatabase
                // DEFERRED goes through the reflected methods only when both have resolved: the
                // session object comes from the SQLiteDatabase, and begin is called on it with 0,
                // null, 0, null. Otherwise the connection's own beginTransaction is used.
                if (SqliteReflection.beginMethod.value as Method? != null && SqliteReflection.sessionMethod.value as Method? != null) {
                    val beginMethodObj = SqliteReflection.beginMethod.value as Method
                    val sessionMethodObj = SqliteReflection.sessionMethod.value as Method
                    val result = sessionMethodObj.invoke(sqliteDb)
                    if (result != null) {
                        beginMethodObj.invoke(result, 0, null, 0, null)
                    } else {
                        Logger2.logError("Required value was null.")
                    }
                } else {
                    connection.beginTransaction()
                }
            }

            TransactionMode.IMMEDIATE -> {
                connection.beginImmediate()
            }

            TransactionMode.EXCLUSIVE -> {
                connection.beginTransaction()
            }
        }

        val result: Any?
        try {
            val delegate = SwitchDelegate(this, 1.toByte())
            result = block(delegate)
            // setTransactionSuccessful is reached only after block returns, so any exception from
            // block skips it.
            connection.setTransactionSuccessful()
        } catch (e: Throwable) {
            connection.endTransaction()
            // queried after ending; the result is not used
            connection.isOpen()
            throw e
        }
        // endTransaction runs on both the success and failure paths, once on each, so the
        // transaction begun above is ended before this returns or rethrows.
        connection.endTransaction()
        connection.isOpen()
        return result
    }
}
