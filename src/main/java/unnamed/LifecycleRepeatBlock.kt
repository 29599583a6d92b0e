package unnamed

import androidx.compose.ui.unit.TextUnitType
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * The body of repeatOnLifecycle: runs block each time the lifecycle reaches minState and cancels it
 * when it falls below, through the lifecycle library's own repeatOnLifecycle.
 */
@Suppress("UNUSED_PARAMETER")
class LifecycleRepeatBlock(
    val lifecycle: LifecycleBase,
    val minState: LifecycleState,
    val block: Function2<*, *, *>,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycle.repeatOnLifecycle(minState, block as suspend CoroutineScope.() -> Unit)
    }
}

/** The text unit types (unspecified, sp, em). */
object UnitTypes {
    @JvmField val all = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)
}

/** A compiled SQL statement: androidx.sqlite's. */
typealias SqlStatement = androidx.sqlite.SQLiteStatement

object QuoteHelper {
    /** text between prefix and suffix, as in "`name`". */
    @JvmStatic
    fun surround(prefix: String, suffix: Char, text: String): String = prefix + text + suffix
}
