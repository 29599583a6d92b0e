package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.outlined.Search
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// The series header's icon and layout code under the shrunk names it kept; each hands on to Compose.

/** A vector path: o moveTo, l relative horizontal line, t relative vertical line, g close; a holds the nodes. */
class bo(mask: Byte) {
    @JvmField val p = PathBuilder()
    /** PathBuilder.nodes is its own growing list, so the field sees later steps. */
    @JvmField val a: List<PathNode> = p.nodes
    fun o(x: Float, y: Float) { p.moveTo(x, y) }
    fun m(x: Float, y: Float) { p.lineTo(x, y) }
    fun n(dx: Float, dy: Float) { p.lineToRelative(dx, dy) }
    fun l(dx: Float) { p.horizontalLineToRelative(dx) }
    fun t(dy: Float) { p.verticalLineToRelative(dy) }
    fun g() { p.close() }
}

/** Path steps the icon code shares. */
object PathSteps {
    /** Two absolute lines, then close. */
    @JvmStatic fun linesAndClose(path: bo, x1: Float, y1: Float, x2: Float, y2: Float) {
        path.p.lineTo(x1, y1)
        path.p.lineTo(x2, y2)
        path.g()
    }

    /** A subpath start, a relative horizontal then vertical line. */
    @JvmStatic fun moveHorizontalVertical(path: bo, x: Float, y: Float, dx: Float, dy: Float) {
        path.o(x, y)
        path.l(dx)
        path.t(dy)
    }

    /** An absolute line, a relative vertical line, then close. */
    @JvmStatic fun lineVerticalAndClose(path: bo, x: Float, y: Float, dy: Float) {
        path.p.lineTo(x, y)
        path.t(dy)
        path.g()
    }
}

/** The filter-list icon, built by its first user. */
object hq0 {
    @JvmField var z: ImageVector? = null
}


/** Start alignment of spaced content (the aligner of Arrangement.spacedBy). */
class gb(val kind: Byte) : (Int, LayoutDirection) -> Int {
    override fun invoke(size: Int, layoutDirection: LayoutDirection): Int = Alignment.Start.align(0, size, layoutDirection)
}

/** Arrangement.spacedBy with its aligner. */
@Suppress("UNUSED_PARAMETER")
fun uo(space: Float, aligner: gb): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, Alignment.Start)

