package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Scope handed to the content of a loaded image, carrying the painter and how it is drawn.
 * Alpha is always 1.0 and clipping to bounds is always on, so both only appear in [hashCode] and [toString].
 */
data class RealSubcomposeAsyncImageScope(
    val parentScope: BoxScope,
    val painter: Painter,
    val contentDescription: String?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val colorFilter: ColorFilter?,
) : BoxScope by parentScope {

    /**
     * Fixed alpha 1.0 and clipping on are folded in as constants, so two scopes hash alike exactly
     * when their real fields match.
     */
    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        // The constant alpha of 1.0 is hashed in the same position a stored alpha field would
        // take.
        result = 31 * result + 1f.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        // The constant clip-to-bounds flag is hashed last, mirroring the order printed by
        // toString.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String =
        "RealSubcomposeAsyncImageScope(parentScope=$parentScope, painter=$painter, " +
            "contentDescription=$contentDescription, alignment=$alignment, contentScale=$contentScale, " +
            "alpha=1.0, colorFilter=$colorFilter, clipToBounds=true)"
}
