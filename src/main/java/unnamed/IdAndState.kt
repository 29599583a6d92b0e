/*
 * Mutable pair of an id and a work state, compared field by field; equals accepts null fields, but
 * hashCode needs both to be set.
 */
package unnamed

class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: WorkState? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        val h = id!!.hashCode() * 31
        return state!!.hashCode() + h
    }

    override fun toString(): String = "IdAndState(id=$id, state=$state)"
}
