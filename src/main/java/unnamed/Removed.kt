/*
 * Change event naming a removed item, where equality and hashing depend only on the id.
 */
package unnamed

public class Removed(public val id: String) : ItemChange() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Removed) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        val result = id.hashCode()
        return result
    }

    override fun toString(): String = MiscUtils.concatThreeStrings("Removed(id=", id, ")")
}
