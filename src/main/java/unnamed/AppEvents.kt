package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** The process's flow of one-off app messages; emitting never waits for a slow collector. */
object AppEvents {
    val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)
}
