package unnamed

/** A node whose kinds are bits of [flags]; every FlagHolder is one. */
open class PlayerOptions(@JvmField var flags: Int = 0) : FlagHolder {
    fun hasFlag(bit: Int): Boolean = flags and (1 shl bit) != 0
}
