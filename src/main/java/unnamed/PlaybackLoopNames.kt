package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// What the audiobook player's 500 ms loop (sleep timer, end-of-chapter stop, periodic save) reads
// on the playback controller and its state.
val PlotHavenPlaybackController.uiState: MutableStateFlow<PlayerState?> get() = state

fun PlotHavenPlaybackController.syncPosition() = publishState()

fun PlotHavenPlaybackController.currentPositionMs(): Long = getCurrentPosition()

val PlotHavenPlaybackController.lastSaveTimeMs: Long get() = lastSyncTime

/** With the end-of-chapter sleep timer on (StateUpdateAction3 kind 0), where playback stops: the end of that chapter. */
var PlotHavenPlaybackController.stopAtPositionMs: Long?
    get() = lastChapterStart
    set(value) {
        lastChapterStart = value
    }

val PlayerState.sleepTimerEndMs: Long? get() = sleepEndsAt
