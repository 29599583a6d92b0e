/*
 * Holds the app's predefined favorites shelf as a Java-visible static field.
 */
package unnamed

object BuiltinShelf {
    @JvmField
    val FAVORITES = Shelf("favorites", "Favorites")
}
