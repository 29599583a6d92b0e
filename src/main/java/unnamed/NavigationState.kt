package unnamed

import android.graphics.PointF
import kotlinx.coroutines.flow.StateFlow

/** Which way the reading progression turns pages: Forward is left to right, Backward right to left. */
enum class TurnDirection { Forward, Backward }

/** A navigator's overflow state: its reading progression (a) and whether it scrolls (b) instead of paging. */
class NavigationOverflow(@JvmField val a: TurnDirection, @JvmField val b: Boolean)

/** The viewport size a navigator shows its pages in. */
class ViewportSize(@JvmField val width: Int, @JvmField val height: Int)

/** A navigator that turns pages (an overflowable navigator), with its shrunk member names. */
interface NavigationState {
    /** The viewport size. */
    fun c(): ViewportSize

    /** Goes to the previous page (animated or not); false when there is none. */
    fun d(animated: Boolean): Boolean

    /** The overflow state. */
    fun e(): StateFlow<NavigationOverflow>

    /** Goes to the next page (animated or not); false when there is none. */
    fun f(animated: Boolean): Boolean
}

enum class NavKeyType { Down, Up }

/** A key event for navigators: its type (a), key name such as "ArrowLeft" (b) and held modifiers (c). */
class NavKeyEvent(@JvmField val a: NavKeyType, @JvmField val b: String, @JvmField val c: Set<String>)

/** A pointer tap at position a, in viewport pixels. */
class NavPointerEvent(@JvmField val a: PointF)

/** Takes navigator input; true when the event was consumed. */
interface NavInputHandler {
    fun onKey(rg: NavKeyEvent): Boolean = false

    fun onPointer(h: NavPointerEvent): Boolean = false
}

/** The axes a tap can turn pages along. */
enum class Axis { Horizontal, Vertical }
