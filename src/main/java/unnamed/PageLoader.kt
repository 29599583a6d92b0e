/*
 * Declares a suspending load of one page by string key, with a callback block.
 */
package unnamed

interface PageLoader {

    suspend fun loadPage(key: String, block: (Any?) -> Any?): Any?
}
