package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A book entry of a grouped list: its id and when it last changed. */
data class CloudBook(val id: String, val updatedAt: Long)

@Composable
fun ContextBarContent(statusState: MutableState<String?>, modeState: MutableState<String?>, errorState: MutableState<String?>) {
    Column {
        statusState.value?.let { Text(it) }
        errorState.value?.let { Text(it) }
    }
}

// The grouped list's empty row shows the current status, if any.
@Composable
fun GroupedEmptyContent(statusState: MutableState<String?>, modeState: MutableState<String?>) {
    statusState.value?.let { Text(it) }
}

@Composable
fun GroupHeaderContent(context: Context, book: Book) {
    Text(book.title)
}

// An entry carries no Book, so onOpen (which takes one) is not called from here.
fun GroupedItemContent(items: List<CloudBook>, onOpen: (String, Book) -> Unit, group: String): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Text(items[index].id)
}
