package unnamed

import kotlinx.coroutines.launch

fun Flags2.value(): Int = intValue

typealias BitmapCache = PageBitmapLoader

/** ReaderUtils' bitmap helper as FriendsLoader names it (imported under that name there). */
object ReaderBitmapUtils {
    @Suppress("UNCHECKED_CAST")
    suspend fun loadBitmapCached(loader: PageBitmapLoader, cache: MutableMap<Int, Any>, page: Int) =
        unnamed.loadBitmapCached(loader, cache as MutableMap<Int, Pair<Float, Float>>, page)
}

/** Runs [task] in [scope]; [notice] then tells how it went: [message] once it is done, or the failure's message. */
fun launchWithMessage(
    scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context,
    notice: androidx.compose.runtime.MutableState<String?>, message: String, task: suspend () -> Unit,
): kotlinx.coroutines.Job = scope.launch {
    notice.value = null
    notice.value = try {
        task()
        message
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        e.message ?: e.toString()
    }
}

/** An audiobook's folder (or file) name inside the books folder. */
val AudioState.fileName: String? get() = localPath

