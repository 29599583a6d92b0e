package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer as RealComposer

/** A remembered composable lambda under the name the chapter menus call. */
fun ComposableLambdas.rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
    rememberComposableLambda(key, block, composer)

/** A chapter menu row's label; the current choice is bold. */
class ChapterFilterLabel(private val option: String, private val current: String?, val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit { MenuLabel(option, option == current) }
        return Unit
    }
}

/** A group menu row's label; null stands for every group. */
class OptionLabel(private val option: String?, val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit { MenuLabel(option ?: "All groups", false) }
        return Unit
    }
}

@Composable
private fun MenuLabel(text: String, selected: Boolean) {
    Text(text, fontWeight = if (selected) FontWeight.SemiBold else null)
}
