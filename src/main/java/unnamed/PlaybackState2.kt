package unnamed

// Playback state that asks for a fresh load after the session was idle too long.
class PlaybackState2 {
    @JvmField var refreshRequested: Boolean = false
    @JvmField var positionAdvanced: Boolean = false
    @JvmField var eventDispatcher: PlaybackEventDispatcher = PlaybackEventDispatcher(null, null)
}
