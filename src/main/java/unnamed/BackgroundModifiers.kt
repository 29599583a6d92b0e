package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.lifecycle.enableSavedStateHandles

object BackgroundModifiers {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    @JvmStatic fun animatedVisibility(visible: Boolean, modifier: Modifier?, enter: androidx.compose.animation.EnterTransition?,
        exit: androidx.compose.animation.ExitTransition?, label: String?, content: Function3<*, *, *, *>, composer: androidx.compose.runtime.Composer,
        changed: Int) = VisibilityDefaults.animatedVisibility(visible, modifier, enter, exit, label, content, composer, changed)

    /** The value [local] has in [map]. */
    @JvmStatic fun provide(map: androidx.compose.runtime.CompositionLocalMap, local: androidx.compose.runtime.CompositionLocal<*>): Any? = map[local]
    @JvmStatic fun read(map: androidx.compose.runtime.CompositionLocalMap, local: androidx.compose.runtime.CompositionLocal<*>): Any? = provide(map, local)

    /** A background of a packed color in a shape. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /** An ARGB int as Compose's packed color. */
    @JvmStatic fun color(argb: Int): Long = Color(argb).value.toLong()
    /** A packed ARGB value as Compose's packed color. */
    @JvmStatic fun colorOf(argb: Long): Long = Color(argb.toInt()).value.toLong()

    /** Lets the fragment's view models read saved state handles (SavedStateHandleSupport.enableSavedStateHandles). */
    @JvmStatic fun ensureStateRegistry(fragment: androidx.fragment.app.Fragment) = fragment.enableSavedStateHandles()
}
