package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

object ProgressCards {
    /**
     * A book's reading-progress card: title, authors and a progress bar, opened by [onClick]. A placeholder card
     * (while the list loads) is an empty box of the card's size. [state] is the caller's card state; the card
     * itself reads only the book.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun progressCard(book: Book, state: Any?, isPlaceholder: Boolean, onClick: Function0<*>, composer: RealComposer, changed: Int, default: Int) =
        composer.emit {
            val card = Modifier.fillMaxWidth().background(Color(ColorPalette.cardBackground.toULong())).padding(12.dp)
            if (isPlaceholder) {
                Column(card.height(64.dp).background(Color(ColorPalette.placeholder.toULong()))) {}
            } else {
                Column(card.clickable { (onClick as () -> Any?)() }) {
                    Text(book.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppTypography.title)
                    if (book.authors.isNotEmpty()) Text(book.authors.joinToString(", "), maxLines = 1, style = AppTypography.caption)
                    AppComponentsKt.progressBar(book.progress, Modifier.fillMaxWidth().padding(top = 8.dp), 0L, Composer.of(androidx.compose.runtime.currentComposer), 0, 4)
                }
            }
        }
}
