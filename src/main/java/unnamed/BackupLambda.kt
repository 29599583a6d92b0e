/*
 * Builds a grouped lazy list and starts a backup once a target Uri arrives. groupedListContent
 * returns a lambda that casts its argument to LazyListScope and then emits a status bar item, a
 * placeholder when there are no groups, and for each group a header plus rows sorted ascending by
 * updatedAt. BackupLambda is a (Uri?) -> Unit callback: it ignores null, sets the status, mode and
 * error states, then launches createBackup in its coroutine scope.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun groupedListContent(
    builder: LinkedHashMap<String, List<CloudBook>>,
    statusState: MutableState<String?>,
    modeState: MutableState<String?>,
    errorState: MutableState<String?>,
    bookStatuses: LinkedHashMap<String, Book>,
    context: Context,
    scope: (String, Book) -> Unit
): (Any?) -> Unit = { it: Any? ->
    val LazyColumnScope = it as LazyListScope
    LazyColumnScope.item() {
        ContextBarContent(statusState, modeState, errorState)
    }
    if (builder.isEmpty()) {
        LazyColumnScope.item {
            GroupedEmptyContent(statusState, modeState)
        }
    }
    builder.forEach { (first, books) ->
        // 添加分组标题
        val tag = bookStatuses[first] ?: return@forEach
        // A group whose key has no entry in bookStatuses was already skipped, header and rows
        // alike. The "h" prefix keeps header keys apart from book ids, because Compose needs every
        // key in the list to be unique.
        LazyColumnScope.item("h$first") {
            GroupHeaderContent(context, tag)
        }

        // 添加该分组下的所有书籍
        val sorted = books.sortedWith { a, b ->
            compareValues(a.updatedAt, b.updatedAt)
        }
        LazyColumnScope.items(
            count = sorted.size,
            key = { sorted[it].id },
            contentType = { null },
            itemContent = GroupedItemContent(sorted, scope, first)
        )
    }
}
class BackupLambda(
    val scope: CoroutineScope,
    val statusState: MutableState<String?>,
    val modeState: MutableState<String?>,
    val errorState: MutableState<String?>,
    val context: Context,
    val appServices: AppServices2,
    val readableState: MutableState<State<Any?>?>
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) return
        statusState.value = "Creating backup…"
        modeState.value = "create"
        errorState.value = null
        scope.launch {
            createBackup(context, uri, appServices, readableState, errorState, statusState)
        }
    }
}
