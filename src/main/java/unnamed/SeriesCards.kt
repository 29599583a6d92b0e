/*
 * Draws one series card by building a composable lambda and invoking it with the caller's composer
 * and flags of 0. The column is clickable, a long press selects, and a selected card gets a 2 dp
 * accent border. The cover, title, subtitle, progress bar and action row stack from top to bottom.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * The series list's card, drawn like [Defaults.bookCard]: cover, title, second line, the read share once started, then
 * (where the caller gives them) the continue button and "More", which opens the series' sheet.
 */
object SeriesCardsE7 {
    @JvmStatic
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun categoryRow(
        title: String, cover: Any?, subtitle: String, progress: Float, started: Boolean, onClick: Function0<*>, onContinue: Function0<*>?,
        onMenu: Function0<*>?, modifier: Modifier?, selected: Boolean, onSelect: Function0<*>, unread: Int,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        // A null modifier falls back to the empty Modifier before the border and click handling
        // are added.
        val card: @Composable () -> Unit = {
            val base = modifier ?: Modifier
            val outlined = if (selected) base.border(2.dp, Color(ColorPalette.accent.toULong())) else base
            Column(outlined.combinedClickable(onClick = { onClick() }, onLongClick = { onSelect() })) {
                // The cover fills the width at a 2:3 width-to-height ratio and is cropped to fill.
                // The title serves as its content description, and Coil's singleton loader loads
                // it.
                AsyncImage(cover, title, coil3.SingletonImageLoader.get(coil3.compose.LocalPlatformContext.current), Modifier.fillMaxWidth().aspectRatio(2f / 3f), contentScale = ContentScale.Crop)
                Text(title, maxLines = 2, style = AppTypography.body)
                Text(subtitle, maxLines = 1, style = AppTypography.caption)
                // Shown only when started is true, whatever progress holds.
                if (started) AppComponentsKt.progressBar(progress, Modifier.fillMaxWidth(), 0L, Composer.of(androidx.compose.runtime.currentComposer), 0, 4)
                // The row needs both callbacks; if either is null, neither button is drawn.
                if (onContinue != null && onMenu != null) Row {
                    // Labelled Continue reading once started and Read before that.
                    IconButton({ onContinue() }) { Icon(LibraryIcons.playIcon(), if (started) "Continue reading" else "Read") }
                    IconButton({ onMenu() }) { Icon(Icons.Filled.MoreVert, "More") }
                }
            }
        }
        (card as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
