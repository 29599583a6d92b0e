package unnamed

import androidx.compose.runtime.State

/** Maps the current packed point through [mapper]. */
class PointMapper(@JvmField val pointState: State<Any?>, @JvmField val mapper: PackedMapper)

fun interface PackedMapper {
    fun map(packed: Long): Any?
}
