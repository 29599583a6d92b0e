package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * Row i of the chapter picker's filtered list (entries of IndexedValue<ReaderChapter>): the chapter's name,
 * bold for the current chapter; a click hands the chapter's index in the whole list to onClick.
 */
fun ItemRenderer(items: List<Any?>, current: Int, onClick: Function1<Any?, Any?>): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val entry = items[i] as IndexedValue<*>
    val chapter = entry.value as ReaderChapter
    Text(
        chapter.name,
        Modifier.fillMaxWidth().clickable { onClick(entry.index) },
        fontWeight = if (entry.index == current) FontWeight.Bold else null,
    )
}
