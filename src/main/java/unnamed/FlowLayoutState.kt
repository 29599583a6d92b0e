package unnamed

import androidx.collection.LongList
import androidx.compose.foundation.gestures.Orientation

/** A flow layout's main axis, as its line-size callback (MultiStateLambda case 6) reads it. */
class FlowLayoutState(@JvmField val orientation: Orientation)

/** One measured line of a flow layout: its items' sizes packed as width (high 32 bits) and height (low 32 bits). */
class MeasuredRow(@JvmField val placeables: LongList?)
