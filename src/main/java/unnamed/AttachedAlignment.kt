/*
 * Holds a minimize flag and two horizontal alignments, with equality, hashing and a text form
 * built from all three.
 */
package unnamed

import androidx.compose.ui.Alignment

class AttachedAlignment
{
    // All three fields are fixed initializers with no constructor parameters, so any two instances
    // compare equal and share one hash code.
    private val alwaysMinimize: Boolean = false
    private val minimizedAlignment: Alignment.Horizontal = Alignment.Start
    private val expandedAlignment: Alignment.Horizontal = Alignment.Start

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachedAlignment) return false

        if (alwaysMinimize != other.alwaysMinimize) return false
        if (minimizedAlignment != other.minimizedAlignment) return false
        if (expandedAlignment != other.expandedAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alwaysMinimize.hashCode()
        result = 31 * result + minimizedAlignment.hashCode()
        result = 31 * result + expandedAlignment.hashCode()
        return result
    }

    // Prints under the name Attached, not the class name.
    override fun toString(): String =
        "Attached(" +
                "alwaysMinimize=$alwaysMinimize, " +
                "minimizedAlignment=$minimizedAlignment, " +
                "expandedAlignment=$expandedAlignment)"

}
