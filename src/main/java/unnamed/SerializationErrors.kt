/*
 * Collects throw helpers that return Nothing, so a call can end a when branch or an expression
 * that cannot go on.
 */
package unnamed

import kotlinx.serialization.UnknownFieldException

/** The shared throw helpers of generated serializers and the collection iterators. */
object SerializationErrors {
    /**
     * Passes the failing field index straight to UnknownFieldException.
     */
    @JvmStatic
    fun unknownField(index: Int): Nothing = throw UnknownFieldException(index)

    @JvmStatic
    fun noSuchElement(): Nothing = throw NoSuchElementException()

    /**
     * Unlike noSuchElement, this one carries a message.
     */
    @JvmStatic
    fun throwEmpty(): Nothing = throw NoSuchElementException("Collection is empty.")

    @JvmStatic
    fun throwConcurrentModification(): Nothing = throw ConcurrentModificationException()

    @JvmStatic
    fun throwEndOfInput(): Nothing = throw java.io.EOFException()

    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()
}
