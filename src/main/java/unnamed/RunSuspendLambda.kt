/*
 * Runs one search of results.source for key: mode 0 fetches the page after results.page, and any
 * other mode restarts at page 1 with the flag set to true.
 */
package unnamed

class RunSuspendLambda(
    val owner: SourceSearchViewModel,
    val results: SourceResults,
    val key: String,
    val mode: Byte
) {
    var invoked: Boolean = false

    suspend fun run() {
        val source = results.source
        // invoked is set before the search starts, so it stays true even if searchOne fails.
        invoked = true
        if (mode.toInt() == 0) {
            val page = results.page + 1
            owner.searchOne(source, key, page, false)
        } else {
            owner.searchOne(source, key, 1, true)
        }
    }
}
