/*
 * Holds a navigation history as a back stack, an optional current entry and a forward stack, plus
 * an index, and compares histories by index and by the flattened entry list rather than by how
 * entries are split among the three parts.
 */
package unnamed

class NavigationEventHistory(val current: NavigationEntry? = null, val backStack: List<NavigationEntry> = listOf(), val forwardStack: List<NavigationEntry> = listOf(), val currentIndex: Int = -1) {
    /**
     * Built once on first use and reused afterwards, since every constructor property is a val.
     */
    private var mergedCache: List<NavigationEntry>? = null
    fun getMergedHistory(): List<NavigationEntry> {
        if (mergedCache == null) {
            // Back stack [a, b], current c and forward stack [d] give [a, b, c, d].
            mergedCache = buildList {
                addAll(backStack)
                if (current != null) {
                    add(current)
                }
                addAll(forwardStack)
            }
        }
        return mergedCache!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || NavigationEventHistory::class.java != other::class.java) {
            return false
        }
        return (other as? NavigationEventHistory)?.run {
            if (this@NavigationEventHistory.currentIndex != currentIndex) {
                false
            } else this@NavigationEventHistory.getMergedHistory() == getMergedHistory()
        } ?: false
    }

    override fun hashCode(): Int = currentIndex * 31 + getMergedHistory().hashCode()
    override fun toString(): String = "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=${getMergedHistory()})"
}
