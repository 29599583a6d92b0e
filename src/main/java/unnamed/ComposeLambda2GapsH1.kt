package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

// Empty/error slot of the state box: lays out whichever of its slots are composable content.
object ChipContent {
    @JvmStatic
    fun render(scope: BoxWithConstraintsScope, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, size: Float,
               f: Any?, flag: Boolean, composer: Composer, changed: Int) {
        for (slot in arrayOf(a, b, c, d, e, f)) {
            @Suppress("UNCHECKED_CAST")
            (slot as? Function2<Composer, Int, Unit>)?.invoke(composer, 0)
        }
    }
}

object ComposeLambda2ModifiersH1 {
    @JvmField val LEADING_ELEMENT: Modifier = Modifier
    @JvmField val CONTENT_ELEMENT: Modifier = Modifier
    @JvmStatic fun then(modifier: Modifier, other: Modifier): Modifier = modifier.then(other)
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Padding.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun paddingXY(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical)
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
    @JvmStatic fun border(modifier: Modifier, width: Float, shape: Shape?, mask: Int): Modifier =
        modifier.border(width.dp, Color.Black, shape ?: RectangleShape)
}

class NavEventsH1 { @JvmField val events = MutableSharedFlow<ListItem>(extraBufferCapacity = 1) }

// The view model read by the app frame: only its navigator's events are read.
open class NavEventsViewModelH1 { @JvmField val navigator = NavEventsH1() }

class ProvideContentLambda(
    val windowSize: WindowSize, val controller: StateMachineController, val scope: CoroutineScope,
    val route: kotlin.Pair<*, *>, val navigate: Function1<*, *>, val library: NavEventsViewModelH1,
    val state: MutableState<*>, val content: ComposableLambda3,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        content.invoke(composer, changed)
    }
}
