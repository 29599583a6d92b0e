/*
 * Small adapters: a SQLite driver opened by file name, a toggle whose flag a static call sets, and
 * holders for an optional action or value.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver

typealias BookBridge = SQLiteDriver

/**
 * The file name goes unchanged to the driver's open.
 */
fun SQLiteDriver.openDatabase(fileName: String): SQLiteConnection = open(fileName)

class ToggleController {
    @JvmField var active: Boolean = false

    companion object {
        @JvmStatic
        fun setActive(controller: ToggleController, active: Boolean) {
            controller.active = active
        }
    }
}

class Scope2(@JvmField var onAction: (() -> Unit)? = null)

class ContextHolder(@JvmField val value: Any?)

interface DataView {
    val delegate: Any?
}
