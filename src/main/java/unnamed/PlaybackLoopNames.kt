package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// What the audiobook player's 500 ms loop (sleep timer, end-of-chapter stop, periodic save) reads
// on the playback controller and its state.
val PlotHavenPlaybackController.uiState: MutableStateFlow<PlayerState?> get() = state

fun PlotHavenPlaybackController.syncPosition() = updatePosition()

fun PlotHavenPlaybackController.currentPositionMs(): Long = getCurrentPosition()

val PlotHavenPlaybackController.lastSaveTimeMs: Long get() = lastSyncTime

/** With the end-of-chapter sleep timer on, where playback stops: the end of the current chapter. */
var PlotHavenPlaybackController.stopAtPositionMs: Long?
    get() {
        if (state.value?.sleepEndOfChapter != true) return null
        return getChapters().getOrNull(findChapterIndex(getCurrentPosition()))?.endMs
    }
    set(value) {
        if (value == null) state.update { it?.copy(sleepEndOfChapter = false) }
    }

val PlayerState.sleepTimerEndMs: Long? get() = sleepEndsAt
