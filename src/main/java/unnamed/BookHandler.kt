/*
 * Declares a suspending callback that acts on one book.
 */
package unnamed

fun interface BookHandler {
    suspend fun handle(book: Book): Any?
}
