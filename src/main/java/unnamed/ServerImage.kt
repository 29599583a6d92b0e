/*
 * Immutable value holding an image path, with data-class equality and copy.
 */
package unnamed

data class ServerImage(
    val path: String,
)
