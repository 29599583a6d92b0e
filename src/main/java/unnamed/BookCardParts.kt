package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.PathNode

// The book card's (AudiobookCardContent) actions and the values it builds.

/** The card's fade: its layer's alpha follows the grid's animatable. */
class AnimatableHandler(private val state: Animatable<*, *>, private val kind: Byte) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = (state.value as Float).coerceIn(0f, 1f)
    }
}

/** The card's series line: hands the series' name to the series action. */
class SeriesClickAction(private val kind: Byte, private val series: String, private val onSeries: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSeries as (Any?) -> Any?).invoke(series)
    }
}

/** The card's Read or Listen button (kind 1 or 0): hands the book to the opener, which plays an audiobook and shows the rest. */
class BookClickAction(private val onOpen: Function1<*, *>, private val book: Book, private val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onOpen as (Any?) -> Any?).invoke(book)
    }
}

/** "Listen to the audiobook" of a book with its audiobook attached: the player. */
class ListenAction(private val context: Any?, private val book: Book) : () -> Unit {
    override fun invoke() {
        val context = context as Context
        context.startActivity(ResourceUrls.audioIntent(context, book.id))
    }
}

/** The card's Shelves and More menus: the grid opens the book's page, which holds the book's shelves and its actions. */
class ToggleState(private val onOpen: () -> Unit) {
    fun open(kind: Byte) = onOpen()
}

/** The card's Shelves (18) and More (19) buttons. */
class CardMenuAction(private val menus: ToggleState, private val kind: Byte) : () -> Unit {
    override fun invoke() = menus.open(kind)
}

/** The card title's alignment (TextAlign's value). */
class TextSettings(@JvmField val align: Int)

object PathNodes {
    @JvmField val EMPTY_NODES: List<PathNode> = emptyList()
}
