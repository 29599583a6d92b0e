package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The container's two startup tasks: 0 loads the installed manga extensions, 1 starts the periodic sync. */
class ContainerStartupTask(
    private val container: AppContainer,
    private val completion: Continuation<Unit>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> container.mangaDownloads.loadExtensions()
            else -> container.component.startPeriodicSync()
        }
    }
}
