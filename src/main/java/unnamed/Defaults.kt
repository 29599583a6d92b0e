package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.dp
import coil3.getExtra

/** Shared defaults the shrunk build kept out of line. */
object Defaults {
    /** The book card with plain callbacks: each hands on to its action, whatever the card gives it. */
    @JvmStatic
    fun renderCard(
        book: Book, state: Any?, onOpen: Function0<*>, onRead: Function0<*>, onListen: Function0<*>, modifier: androidx.compose.ui.Modifier,
        compact: Boolean, navigator: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val context = composer.consume(androidx.compose.ui.platform.LocalContext)
        AudiobookCardContent(state as androidx.compose.animation.core.Animatable<*, *>, compact, book, { _: Any? -> onOpen() },
            { _: Any? -> onRead() }, { _: Any? -> onListen() }, context, ToggleState { navigator() }).invoke(Composer.of(composer), changed)
    }

    /** The selection bar's mark-all-read icon. */
    @JvmStatic fun doneAllIcon(): androidx.compose.ui.graphics.vector.ImageVector = ExtraIcons.doneAllIcon()

    /** A Coil request option: the value the request set under [key], else the key's default. */
    @JvmStatic fun <T> get(options: coil3.request.Options, key: coil3.Extras.Key<T>): T = options.getExtra(key)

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

    /**
     * A book's grid card, as the manga home's cards: its cover (the cover file) and title; a click runs [onClick], a
     * long press [onSelect]; a selected card is outlined. The info and menu actions get no control of their own here.
     */
    @JvmStatic
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun bookCard(
        book: Book, coverFile: java.io.File?, onClick: Function0<*>, onInfo: Function0<*>, onMenu: Function0<*>,
        modifier: androidx.compose.ui.Modifier?, selected: Boolean, onSelect: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val card: @androidx.compose.runtime.Composable () -> Unit = {
            val base = modifier ?: androidx.compose.ui.Modifier
            val outlined = if (selected) base.border(2.dp, androidx.compose.ui.graphics.Color(ColorPalette.accent.toULong())) else base
            androidx.compose.foundation.layout.Column(outlined.combinedClickable(onClick = { onClick() }, onLongClick = { onSelect() })) {
                CoverImage.render(
                    coverFile, book.title, androidx.compose.ui.Modifier.fillMaxWidth().aspectRatio(2f / 3f), null,
                    androidx.compose.runtime.currentComposer, 0, 8,
                )
                androidx.compose.material3.Text(book.title, maxLines = 2, style = AppTypography.body)
            }
        }
        (card as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** A plain Text of [text] (label and showText: body style; showLabel: label style). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun label(text: String, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) = composer.emit {
        androidx.compose.material3.Text(text, modifier)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showText(text: String, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) = composer.emit {
        androidx.compose.material3.Text(text, modifier)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showLabel(text: String, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) = composer.emit {
        androidx.compose.material3.Text(text, modifier, style = androidx.compose.material3.MaterialTheme.typography.labelMedium)
    }
}
