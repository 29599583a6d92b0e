package unnamed

import androidx.collection.MutableScatterMap

/** Channels listening per key; a key maps to one channel or to a scatter set of them. */
class ChannelHolder {
    @JvmField val channels: MutableScatterMap<Any?, Any> = MutableScatterMap()
}
