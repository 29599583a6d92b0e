/*
 * Holds the state that turns window insets into ruler positions. The host reaches the listener
 * state through its view; that state keeps per-key SideInsets, rect states and sets of rect
 * rulers. InsetsRules pairs opposite sides and places each ruler from an inset and the node size,
 * storing it in a Pending's value map. InsetsNode exposes coordinates and an owner whose measure
 * state can be flagged invalid.
 */
package unnamed

import android.graphics.Rect
import androidx.compose.runtime.State

/** The host whose view's insets listener feeds the window-insets rulers. */
class InsetsHost(@JvmField val view: InsetsOwnerView)

class InsetsOwnerView(@JvmField val insetsListener: InsetsListenerState)

class InsetsListenerState {
    @JvmField val observers = ArrayList<Any>()
    @JvmField val insetsByKey = InsetsByKey()
    @JvmField val rectStates = ComposeList<RectState>(arrayOfNulls(16))
    @JvmField val rectBounds = ArrayList<RectRulerKeys>()
}

class InsetsByKey {
    private val byKey = HashMap<Any?, SideInsets>()
    /**
     * An unknown key gives null. A put for an existing key replaces its SideInsets.
     */
    fun lookup(key: Any?): Any? = byKey[key]
    fun put(key: Any?, sides: SideInsets) { byKey[key] = sides }
}

/** One inset type's start/end insets, plus the extra pair applied only while [visible]. */
class SideInsets(
    @JvmField var startInset: Int,
    @JvmField var endInset: Int,
    @JvmField val extraStartKey: InsetRuler,
    @JvmField var extraStartInset: Int,
    @JvmField val extraEndKey: InsetRuler,
    @JvmField var extraEndInset: Int,
    @JvmField val visible: State<Boolean>
)

class InsetsKeys(@JvmField val startKey: InsetRuler, @JvmField val endKey: InsetRuler)

/** A ruler on one side: 0 left, 1 top, 2 right, 3 bottom. */
class InsetRuler(@JvmField val side: Int)

object InsetsRules {
    /**
     * Left is paired with right and top with bottom. InsetRuler has no equals, so keys match only
     * by instance, and these exact objects must be reused when looking values up.
     */
    @JvmField val types: List<InsetsKeys> = listOf(
        InsetsKeys(InsetRuler(0), InsetRuler(2)),
        InsetsKeys(InsetRuler(1), InsetRuler(3))
    )
    /**
     * The same list object as types, not a copy.
     */
    @JvmField val defaults: List<InsetsKeys> = types

    /** Left/top rulers sit at the inset; right/bottom ones at the size minus the inset. */
    fun apply(pending: Pending, key: InsetRuler, inset: Int, width: Int, height: Int) {
        // Example: inset 48 on side 0 gives 48; on side 2 with width 1080 it gives 1032; on side 3
        // with height 2400 and inset 100 it gives 2300. Any side above 2 is treated as the bottom.
        pending.put(key, when (key.side) {
            0, 1 -> inset
            2 -> width - inset
            else -> height - inset
        })
    }
}

class Pending(@JvmField val node: InsetsNode) {
    @JvmField var active = false
    @JvmField var offset = 0x7FFFFFFF7FFFFFFFL
    @JvmField var size = 0L
    @JvmField val values = HashMap<Any, Int>()
    /**
     * A later put for the same ruler overwrites the earlier value.
     */
    fun put(key: Any, value: Int) { values[key] = value }
}

class InsetsNode(private val coords: InsetsCoordinates, private val ownerNode: InsetsNodeOwner) {
    fun coordinates(): InsetsCoordinates = coords
    fun owner(): InsetsNodeOwner = ownerNode
}

interface InsetsCoordinates {
    fun toRoot(offset: Long): Long
    fun size(): Long
}

class InsetsNodeOwner { @JvmField val measureState = MeasureInvalidation() }

class MeasureInvalidation {
    @JvmField var invalid = false
    /**
     * Only sets the flag; nothing here clears it.
     */
    fun invalidate() { invalid = true }
}

class RectState(@JvmField var value: Rect)

/** The four rulers of one rect. */
class RectRulerKeys {
    /**
     * Each instance makes its own four rulers, so rulers of different rects never match as keys.
     */
    private val rulers = Array(4) { InsetRuler(it) }
    fun left(): InsetRuler = rulers[0]
    fun top(): InsetRuler = rulers[1]
    fun right(): InsetRuler = rulers[2]
    fun bottom(): InsetRuler = rulers[3]
}
