package unnamed

/** The becoming-noisy receiver's side that TaskRunner's kind 6 reads: registered state and the player to pause. */
class AudioHost(@JvmField val state: AudioHostState, @JvmField val session: AudioHostSession)

class AudioHostState {
    @JvmField
    var enabled: Boolean = false
}

class AudioHostSession(@JvmField val player: NoisyCommandTarget)

/** Takes a play-when-ready change with its reason code (3: audio becoming noisy). */
fun interface NoisyCommandTarget {
    fun handleCommand(reason: Int, playWhenReady: Boolean)
}
