package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.Composer as RealComposer

@Suppress("UNUSED_PARAMETER")
fun RememberHelpers.rememberSaveable(inputs: Array<Any>, init: Function0<*>, composer: RealComposer, changed: Int): Any =
    composer.produce { rememberSaveable(*inputs) { init()!! } }

/** The window insets seen by the composition being built. */
class InsetsOf(private val composer: RealComposer) {
    val systemBars: WindowInsets get() = composer.produce { WindowInsets.systemBars }
}

object Insets {
    @JvmStatic
    fun current(composer: RealComposer): InsetsOf = InsetsOf(composer)
}

/** The saved text state of the category list: kind 10 the search query, kind 11 the category filter ("*" = all). */
class SavedStateInitializer(private val kind: Byte) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(if (kind.toInt() == 11) "*" else "")
}
