package unnamed

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.Composer as RealComposer

// The navigation screens' parts: their sidebar entry, and the Compose members they call under shrunk names.

/** A sidebar entry: label, icon, route, the count badge (none when null) and its selection test on (route, arguments). */
data class NavigationItem(
    val label: String,
    val icon: ImageVector,
    val route: String,
    val count: Int?,
    val isSelected: (String, Bundle?) -> Boolean,
)

/** PathBuilder steps: m lineTo, n lineToRelative, k horizontalLineTo, s verticalLineTo, h curveTo, i curveToRelative, r reflectiveCurveToRelative. */
fun bo.m(x: Float, y: Float) { p.lineTo(x, y) }
fun bo.n(dx: Float, dy: Float) { p.lineToRelative(dx, dy) }
fun bo.k(x: Float) { p.horizontalLineTo(x) }
fun bo.s(y: Float) { p.verticalLineTo(y) }
fun bo.h(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { p.curveTo(x1, y1, x2, y2, x3, y3) }
fun bo.i(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { p.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }
fun bo.r(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { p.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

/** A new path starting with moveTo(x, y). */
fun PathSteps.startAt(x: Float, y: Float): bo = bo(1).also { it.o(x, y) }

// Icons built by their first user and cached: Outlined.Home, Outlined.FavoriteBorder.
private var homeIcon: ImageVector? = null
private var favoriteBorderIcon: ImageVector? = null

var rw1.b: ImageVector?
    get() = homeIcon
    set(value) { homeIcon = value }

var tw.s: ImageVector?
    get() = favoriteBorderIcon
    set(value) { favoriteBorderIcon = value }

/** Icons built by their first user and cached: Outlined.Check, Outlined.Inbox, Outlined.Menu, Outlined.RemoveDone. */
object CachedIcons {
    @JvmField var check: ImageVector? = null
    @JvmField var inbox: ImageVector? = null
    @JvmField var menu: ImageVector? = null
    @JvmField var removeDone: ImageVector? = null
}

/** The composition locals of the Android platform: a LocalConfiguration, b LocalContext. */
object tc {
    @JvmField val a = LocalConfiguration
    @JvmField val b = LocalContext
}

object StateFlows {
    /** StateFlow.collectAsState(). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> collectAsState(flow: StateFlow<T>, composer: RealComposer): State<T> = FlowStates.collect(flow, composer) as State<T>
}

/** Box(modifier, contentAlignment, propagateMinConstraints) { content }; default bit 1 alignment, bit 2 propagate. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun k51.g(modifier: Modifier?, alignment: Alignment?, propagateMinConstraints: Boolean, content: Any, composer: RealComposer, changed: Int,
          default: Int) {
    val block = composedBlock<(Any?, Any?, Any?) -> Any?>(content)
    composer.emit {
        Box(modifier ?: Modifier, if (default and 2 == 0 && alignment != null) alignment else Alignment.TopStart,
            default and 4 == 0 && propagateMinConstraints) { block(this as BoxScope, androidx.compose.runtime.currentComposer, 0) }
    }
}

/** clickable with the role boxed as [RoleValue]. */
fun ClickableModifiers.clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: RoleValue?, onClick: Function0<*>, mask: Int) =
    clickableRole(modifier, enabled, onClickLabel, role, onClick, mask)

/** Sidebar routes: the books route with its filter (mask bit 0: the filter takes its default, "all"), the manga route with its view. */
object SidebarRoutes {
    @JvmStatic fun books(mask: Int, filter: String?): String = "books?filter=" + (if (mask and 1 != 0) "all" else filter)
    @JvmStatic fun manga(view: String): String = "manga?view=$view"
}

/** Selection of a books entry: the books route with this filter and shelf. */
class un(val filter: String, val shelf: String?, val kind: Byte) : (String, Bundle?) -> Boolean {
    override fun invoke(route: String, args: Bundle?): Boolean =
        route == "books?filter={filter}&shelf={shelf}" && args?.getString("filter") == filter && args.getString("shelf") == shelf
}

/** Selection of a manga entry: the manga route with this view. */
class vn(val view: String, val kind: Byte) : (String, Bundle?) -> Boolean {
    override fun invoke(route: String, args: Bundle?): Boolean = route == "manga?view={view}&q={q}" && args?.getString("view") == view
}
