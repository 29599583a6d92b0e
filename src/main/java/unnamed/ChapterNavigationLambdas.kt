package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The manga reader bottom bar's right page button icon. */
object PageIcons {
    @JvmStatic fun trailingIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}

/** A page button: sends one page turn into the reader's page events; 0 and 3 turn forward, 1 and 2 back. */
class PageNavigationLambda(private val scope: CoroutineScope, private val events: MutableSharedFlow<*>, private val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val forward = kind.toInt() == 0 || kind.toInt() == 3
        scope.launch { (events as MutableSharedFlow<Any?>).emit(if (forward) "next" else "previous") }
    }
}

/** The page slider's drag: moves the slider position only; the page changes when the drag ends. */
class SliderValueLambda(private val position: Dimension, private val kind: Byte) : (Float) -> Unit {
    override fun invoke(value: Float) {
        position.setValue(value)
    }
}

/** The page label's click: opens the go-to-page sheet. */
class PageLabelCallback(private val sheet: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        sheet.value = "goto"
    }
}
