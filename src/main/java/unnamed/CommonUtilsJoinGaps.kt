package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.media3.common.util.Util

/** media3's clamping and whole-percent helpers as CommonUtils.bufferedPercentage names them. */
object MathUtil {
    @JvmStatic fun constrain(value: Int, min: Int, max: Int): Int = Util.constrainValue(value, min, max)

    @JvmStatic fun percent(part: Long, whole: Long): Int = (part * 100 / whole).toInt()
}

/** A composed modifier whose factory is the compiled (Modifier, Composer, Int) -> Modifier lambda. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun ComposedElement(factory: Function3<*, *, *, *>): Modifier =
    Modifier.composed { composedBlock<Function3<Modifier, Composer, Int, Modifier>>(factory).invoke(this, currentComposer, 0) }

object Errors {
    /** The stream ended before the bytes asked for were read. */
    @JvmStatic fun fail(message: String): Nothing = throw java.io.EOFException(message)
}

object MessageBuilders {
    @JvmStatic fun appendNumber(number: Int, prefix: String): String = prefix + number
}
