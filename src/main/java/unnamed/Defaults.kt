package unnamed

/** Shared defaults the shrunk build kept out of line. */
object Defaults {
    /** The selection bar's mark-all-read icon. */
    @JvmStatic fun doneAllIcon(): androidx.compose.ui.graphics.vector.ImageVector = ExtraIcons.doneAllIcon()

    /** Stands for an explicit null where a non-null default object is needed. */
    @JvmField val NULL_VALUE: Any = Any()

    /** Compose's ColorModel as its packed long: component count in the high half, id in the low half. */
    @JvmStatic fun modelEquals(a: Long, b: Long): Boolean = a == b

    @JvmStatic fun modelToString(model: Long): String = when (model) {
        (3L shl 32) or 0L -> "Rgb"
        (3L shl 32) or 1L -> "Xyz"
        (3L shl 32) or 2L -> "Lab"
        (4L shl 32) or 3L -> "Cmyk"
        else -> "Unknown"
    }
}
