/*
 * Loads cached bitmaps and friends data into Compose state. loadBitmaps takes two width lists from
 * bitmapWidths, picked by the flags and optimizer indexes, and loads a cached bitmap for each
 * width. loadFriends clears the error, fetches comments and then friend requests, and fetches the
 * boolean only while states is still null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import unnamed.ReaderBitmapUtils as ReaderUtils

/**
 * Functions for loading friends data and bitmaps.
 */
class FriendsLoader {

    suspend fun loadBitmaps(
        bitmapWidths: List<List<Int>>,
        flags: Flags2,
        cache: BitmapCache,
        optimizer: Flags2,
        decodeCache: MutableMap<Int, Any>
    ) {
        // flags.value() must be a valid index into bitmapWidths, or this throws.
        val widths = bitmapWidths[flags.value()]
        widths.forEach { w ->
            ReaderUtils.loadBitmapCached(cache, decodeCache, w)
        }
        val widths2 = bitmapWidths[optimizer.value()]
        widths2.forEach { w ->
            ReaderUtils.loadBitmapCached(cache, decodeCache, w)
        }
    }

    suspend fun loadFriends(
        errorMessage: MutableState<String?>,
        repository: CommentRepository,
        comments: MutableState<List<*>?>,
        errors: MutableState<List<FriendRequest>?>,
        states: MutableState<Boolean?>
    ) {
        errorMessage.value = null
        // If the friend-request fetch fails, the comments already stored stay set and only
        // errorMessage reports the failure.
        runCatching {
            val commentsList = CommentRepository.execute(ReadingFetcher(repository, 1)) as List<*>
            comments.value = commentsList
            val friendRequests = CommentRepository.execute(ReadingFetcher(repository, 0)) as Iterable<FriendRequest>
            // Only requests whose status is exactly "PENDING" are kept.
            errors.value = friendRequests.filter { it.status == "PENDING" }
        }.onFailure { e ->
            errorMessage.value = "Friends couldn't be loaded. ${e.message.orEmpty()}".trim()
        }
        // A failed fetch stores null, so the next call tries again.
        if (states.value != null) return
        states.value = runCatching {
            CommentRepository.execute(ReadingFetcher(repository, 2)) as Boolean
        }.getOrNull()
    }
}
