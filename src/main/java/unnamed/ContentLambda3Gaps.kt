package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector

// The selection bar's and search row's parts under the names ContentLambda3 calls.

object sc {
    @JvmStatic fun G(): ImageVector = Icons.Outlined.Done
}

object ContentLambda3Gaps {
    /** SolidColor from a packed colour, for Java callers. */
    @JvmStatic fun solid(color: Long): Brush = SolidColor(Color(color.toULong()))
}

/** The chapter row of a grouped list: MenuItems.menuItem with the same argument order. */
object ListItemHost {
    @JvmStatic
    fun show(text: Function2<*, *, *>, onClick: Function0<*>, modifier: Modifier?, leadingIcon: Function2<*, *, *>?, enabled: Boolean,
             colors: MenuItemColors?, contentPadding: PaddingValues?, composer: Composer, changed: Int, defaults: Int) =
        MenuItems.menuItem(text, onClick, modifier, leadingIcon, enabled, colors, contentPadding, composer, changed, defaults)
}

/** The colours of a progress card. */
class ProgressCardColors(@JvmField val borderColor: Long, @JvmField val titleColor: Long, @JvmField val subtitleColor: Long)

/** Selection bar actions on the selected chapter urls: 0 mark read, 1 mark unread, 2 bookmark, 3 download; the selection is emptied after. */
class MarkChapterAction(
    private val manager: MangaDownloadManager,
    private val seriesId: String,
    private val selection: MutableState<Any?>,
    private val kind: Byte
) : () -> Unit {
    override fun invoke() {
        val urls = (selection.value as Set<*>).filterIsInstance<String>()
        when (kind.toInt()) {
            0, 1 -> manager.findManga(seriesId)?.let { series ->
                manager.updateChapters(seriesId, series.chapters.filter { it.url in urls }, kind.toInt() == 0)
            }
            2 -> manager.setChaptersBookmarked(seriesId, urls.toSet(), true)
            else -> manager.downloadChapters(seriesId, urls, false)
        }
        selection.value = emptySet<Any>()
    }
}

/** The search field's change handler: the typed text becomes the query state. */
class SearchTextChange(private val state: MutableState<Any?>, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        state.value = text
    }
}

/** The sources chip's click: flips the shown/hidden state of the sources list. */
class SourceToggle(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = !(state.value as Boolean)
    }
}
