/*
 * Saves the owner's pending entry through its storage once any pending work has finished. It sets
 * owner.flushed after a successful save and also on each early return, which happens for a missing
 * entry, missing storage, empty id or unset state.
 */
package unnamed

import kotlinx.coroutines.withContext

class PendingFlushLambda(private val owner: ReaderController) {

    suspend fun invoke() {
        owner.awaitPending()
        val result = owner.pendingEntry() ?: run {
            owner.flushed = true
            return
        }
        val mangaId = result.first
        val state = result.second.packedValue
        val stateStorage = owner.stateStorage
        if (stateStorage == null) {
            owner.flushed = true
            return
        }
        val storage = stateStorage as DefaultStateStorage
        // Nothing is written without an id or with an unset state
        if (mangaId.isEmpty() || Constants2.isUnspecified(state)) {
            owner.flushed = true
            return
        }
        val payload = SaveStateTask(state, storage, mangaId, null)
        // The save runs on the storage's own ioContext, and flushed is set only after that call
        // returns.
        withContext(storage.ioContext, SaveStateBlock(storage, payload, null))
        owner.flushed = true
    }
}
