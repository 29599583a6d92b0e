package unnamed

/** A node that flips [checked] through [onToggle]. */
class ToggleNode(@JvmField var checked: Boolean, @JvmField var onToggle: (Boolean) -> Unit)
