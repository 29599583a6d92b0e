package unnamed

import java.util.WeakHashMap

/** SortComparator kind 14: the lowest rank first. */
interface RankedItem {
    val rank: Int
}

/** SortComparator kind 16, Compose's z-order of layout nodes: by the z-index a node was placed with, then by its place order. */
class PlacedLayer(@JvmField var position: Float = 0f)

class LayerHost(@JvmField val layout: PlacedLayer)

private val layerHosts = WeakHashMap<ComposeDefaultKeys, LayerHost>()

val ComposeDefaultKeys.host: LayerHost get() = synchronized(layerHosts) { layerHosts.getOrPut(this) { LayerHost(PlacedLayer()) } }

fun ComposeDefaultKeys.sortKey(): Int = order
