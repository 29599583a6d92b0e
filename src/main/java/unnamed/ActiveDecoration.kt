package unnamed

/** A decoration style that can be drawn as the active (focused) one. */
interface ActiveDecoration {
    val isActive: Boolean
}
