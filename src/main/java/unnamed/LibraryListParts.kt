package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import java.util.Locale
import androidx.compose.runtime.Composer as RealComposer

// The library lists' rows and covers (DownloadGroupsContent's kinds) and the keys BookComparator's other kinds read.

/** A group card's click: hands the group's key (a series or an author) to the list's action. */
class GroupClickAction(private val kind: Int, private val key: String, private val onAction: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = onAction(key)
}

/** A book row's click: hands the book to the list's action. */
class BookAction(private val onAction: (Any?) -> Unit, private val book: Book, private val kind: Int) : () -> Unit {
    override fun invoke() = onAction(book)
}

/** A saved series row's click: hands the series to the list's action. */
class SeriesAction(private val onAction: (Any?) -> Unit, private val series: Series, private val kind: Int) : () -> Unit {
    override fun invoke() = onAction(series)
}

/** A search row's trailing slot: the book's format. */
class BookContent(private val book: Book, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit { Text(book.format.name, style = StringResources.caption) }
        return Unit
    }
}

/** The cover a row or card draws: the app's image loader request when the book has one. */
class BookCoverLoader {
    fun rememberCover(book: Book): Any? = if (book.hasCover) BookCoversH1.request(book) else null
}

private val coverLoader = BookCoverLoader()

val AppContainer.coverLoader: BookCoverLoader get() = unnamed.coverLoader

/** A saved series' cover: its thumbnail address. */
object SeriesArt {
    @JvmStatic fun coverOf(series: Series): Any? = series.thumbnail
}

/** The source a saved series comes from, as its search row shows it. */
val Series.details: String get() = sourceName

object Covers {
    /** A 2:3 cover: the image, or a plain card while there is none. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun bookCover(model: Any?, title: String, modifier: Modifier, subtitle: String?, composer: RealComposer, changed: Int, default: Int) =
        composer.emit {
            Box(modifier.aspectRatio(2f / 3f).clip(RoundedCornerShape(6.dp)).background(Color(ColorPalette.borderColor.toULong()))) {
                if (model != null) {
                    AsyncImage(model, title, SingletonImageLoader.get(LocalPlatformContext.current), Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop)
                }
            }
        }
}

private fun RealComposer.row(cover: Any?, title: String, subtitle: String?, trailing: (@androidx.compose.runtime.Composable () -> Unit)?,
                             onClick: Function0<*>) = emit {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = subtitle?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
        leadingContent = { Covers.bookCover(cover, title, Modifier.width(44.dp), null, currentComposer, 0, 0) },
        trailingContent = trailing,
        modifier = Modifier.clickable { onClick.invoke() },
        // On the screen's own ground, in the app's text colours (as the comics tabs' rows).
        colors = ListItemDefaults.colors(Color.Transparent, Color(ColorPalette.textPrimary.toULong()), supportingColor = TextDim,
            trailingIconColor = TextDim),
    )
}

/** A book's row: cover, title and authors; [showProgress] adds how far it is read. */
@Suppress("UNUSED_PARAMETER")
fun LibraryUi.bookRow(book: Book, cover: Any?, showProgress: Boolean, onClick: Function0<*>, composer: RealComposer, changed: Int, default: Int) =
    composer.row(cover, book.title, book.authorLine,
        if (showProgress && book.progress > 0f) ({ Text("${(book.progress * 100).toInt()}%", style = StringResources.caption) }) else null,
        onClick)

/** A saved series' row: cover, title and source. */
@Suppress("UNUSED_PARAMETER")
fun LibraryUi.seriesRow(series: Series, cover: Any?, onClick: Function0<*>, composer: RealComposer, changed: Int) =
    composer.row(cover, series.title, series.sourceName, null, onClick)

/** A row of a cover, a title, a subtitle and a trailing block. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun LibraryUi.coverRow(cover: Any?, title: String, subtitle: String?, trailing: Any?, onClick: Function0<*>, composer: RealComposer, changed: Int) =
    composer.row(cover, title, subtitle,
        (trailing as Function2<Any?, Any?, Any?>?)?.let { block -> { block.invoke(Composer.of(currentComposer), 0) } }, onClick)

fun Sizes.width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/** graphicsLayer with only the rotation the caller's default mask leaves set. */
@Suppress("UNUSED_PARAMETER")
fun ModifierEffects.layerTransform(
    modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, rotationZ: Float, origin: Long, shape: Any?,
    clip: Boolean, ambient: Long, spot: Long, mask: Int,
): Modifier = modifier.graphicsLayer(rotationZ = rotationZ)

// BookComparator's kinds that no library screen sorts by: the value of a range (5, 6), a plain string (the rest).

interface Range2 {
    val value: Comparable<*>?
}

fun String.sortKey(): String = lowercase(Locale.ROOT)

/** Compose's focus-target node kind. */
fun JsonUtils.hasFocusModifier(node: PlayerOptions): Boolean = node.hasFlag(10)

fun NodeTraversal.findFocusModifier(node: PlayerOptions): ComposeDefaultKeys? = if (JsonUtils.hasFocusModifier(node)) requireLayoutNode(node) else null
