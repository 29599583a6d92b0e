/*
 * An item change recording one added decoration; equality and hash depend only on that decoration,
 * so equal additions match in sets and maps.
 */
package unnamed

class AddedDecoration(val decoration: Decoration) : ItemChange() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddedDecoration) return false
        if (decoration != other.decoration) return false
        return true
    }

    override fun hashCode(): Int = decoration.hashCode()
    override fun toString(): String = "Added(decoration=$decoration)"
}
