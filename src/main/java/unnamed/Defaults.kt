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

    /** Compose's Dialog; the options are its DialogProperties (back press, outside click, secure policy, platform width, decor fit). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun f(onDismissRequest: Function0<*>, options: RequestOptions, content: ComposableLambda3, composer: androidx.compose.runtime.Composer, changed: Int) {
        val properties = androidx.compose.ui.window.DialogProperties(options.enabled, options.showAll, options.mode, options.includeNsfw, options.includeBrowsable)
        val dialog: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.ui.window.Dialog({ onDismissRequest() }, properties) { content.invoke(androidx.compose.runtime.currentComposer, 0) }
        }
        (dialog as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** A book's format as a small label (its name); mask bit 1: the modifier is the default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun bookFormatItem(format: BookFormat, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, mask: Int) {
        val label: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.material3.Text(
                format.name, if (mask and 2 != 0 || modifier == null) androidx.compose.ui.Modifier else modifier,
                style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
            )
        }
        (label as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
