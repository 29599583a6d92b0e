package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import kotlin.coroutines.Continuation
import androidx.compose.runtime.Composer as RealComposer

/** A document host that takes the document view's selections. */
fun interface SelectionHandler {
    fun onSelection(selection: Any?)
}

/** Hands each selection of the document view to the host when it takes selections. */
@Suppress("UNUSED_PARAMETER")
class SelectionCoroutine(private val target: FlowTarget, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(selection: Any?) {
        (target as? SelectionHandler)?.onSelection(selection)
    }
}

/**
 * A list's leading row, by kind: 1 the empty library's way to a first series (NodeSetter 12's
 * "Find your first series"), 2 the close button.
 */
class EmptyStateContent(private val action: Function0<*>, private val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as RealComposer
        when (kind.toInt()) {
            1 -> c.emit { TextButton({ action.invoke() }) { NodeSetter(12.toByte()).invoke(Composer.of(currentComposer), 0) } }
            2 -> AppComponentsKt.actionButton(Icons.Filled.Close, "Close", { action.invoke() }, null, 0f, false, 0L, false, Composer.of(c), 196608, 216)
            else -> throw IllegalStateException("EmptyStateContent kind $kind")
        }
        return Unit
    }
}

/**
 * BackupLambda's write: [BackupSaver] writes the backup off the main thread; its outcome goes to
 * [error], shown under Create backup, and the busy [status] ends.
 */
@Suppress("UNCHECKED_CAST")
suspend fun createBackup(
    context: android.content.Context, uri: android.net.Uri, services: AppServices2, settings: androidx.compose.runtime.MutableState<*>,
    error: androidx.compose.runtime.MutableState<String?>, status: androidx.compose.runtime.MutableState<String?>,
) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
    BackupSaver(context, uri, services, settings as androidx.compose.runtime.State<AppSettings>, error, status as androidx.compose.runtime.MutableState<Boolean?>)(this)
}
