/*
 * Combines a Resources.Theme and an integer id into a key that is equal only when both match.
 */
package unnamed

import android.content.res.Resources

class ThemeKey(val theme: Resources.Theme, val id: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeKey) return false
        return this.theme == other.theme && this.id == other.id
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        // The id is added directly because an Int is its own hash.
        result = 31 * result + id
        return result
    }

    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
