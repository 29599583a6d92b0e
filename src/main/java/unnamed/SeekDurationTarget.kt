package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateObserver

/** The total duration of a seekable transition, re-read whenever the states it reads change (ValueMapper case 26). */
class SeekDurationTarget(durationState: State<Long>) {
    @JvmField var offset: Long = 0L
    @JvmField var playTime: Long = 0L
    @JvmField var job: SeekStateObserver? = SeekStateObserver.shared
    @JvmField val source: () -> Unit = { offset = durationState.value }
    @JvmField var timer: SeekRunState? = null
    @JvmField var runningJob: kotlinx.coroutines.Job? = null

    /** Stops the running seek animation where it is. */
    fun cancel() {
        runningJob?.cancel()
        runningJob = null
        timer = null
    }

    /** Ends the seek at the target: the play time jumps to the whole duration. */
    fun complete() {
        timer = null
        playTime = offset
    }

    companion object {
        /** Runs ValueMapper case 26 when a state read by [source] changes. */
        @JvmField val offsetChanged: Function1<Any?, Any?> = ValueMapper(26.toByte())
    }
}

/** Compose's seekable-state observer: a started SnapshotStateObserver that runs changes at once. */
class SeekStateObserver {
    private val observer = SnapshotStateObserver { it() }.apply { start() }

    @Suppress("UNCHECKED_CAST")
    fun dispatch(scope: Any, onChanged: Function1<*, *>, block: () -> Unit) =
        observer.observeReads(scope, onChanged as (Any) -> Unit, block)

    companion object {
        @JvmField val shared = SeekStateObserver()
    }
}

/** A running seek animation: its duration, spec (null when none), spec duration and start values. */
class SeekRunState(@JvmField var deadline: Long, @JvmField var job: Any?, @JvmField val easing: SeekStartValues) {
    @JvmField var elapsed: Long = 0L
    @JvmField var remaining: Long = 0L
}

fun interface SeekStartValues {
    fun valueAt(index: Int): Float
}
