/*
 * Adds SourceNode entries to a shared children list while it walks a GroupSourceInfo tree.
 * containsChild searches for an anchor and adds one entry for each group on the path to the match.
 * addIfMatches adds an entry only for the empty marker.
 */
package unnamed

import unnamed.GroupSourceInfo as SourceInfo

abstract class SourceInfoNode {

    /**
     * Source nodes added while matching children.
     */
    @JvmField
    val children = ArrayList<Any>()

    fun containsChild(
        id: Int,
        key: SourceInfo,
        anchor: Any?
    ): Boolean {
        // A group with no children counts as a match and is recorded with the caller's id. Groups
        // above a deeper match are recorded with id 0.
        val children = key.children
        if (children == null) {
            addChildInfo(id, key, null)
            return true
        }
        for (i in children.indices) {
            val child = children[i]
            when (child) {
                is Anchor2 -> if (child == anchor) {
                    addChildInfo(0, key, child)
                    return true
                }
                is SourceInfo -> {
                    // Entries are added on the way back out, so the deepest group comes first. For
                    // example, a search of A that finds the anchor inside B adds B's entry and
                    // then A's. A branch that fails adds nothing.
                    if (containsChild(id, child, anchor)) {
                        addChildInfo(0, key, child)
                        return true
                    }
                }
                else -> {
                    // This stops only the current group's scan. A caller higher in the tree goes
                    // on to the next sibling.
                    Logger2.error("Unexpected child source info $child")
                    return false
                }
            }
        }
        return false
    }

    fun addChildInfo(
        id: Int,
        key: SourceInfo,
        child: Any?
    ) {
        val subLine = SourceNode(id, null, null)
        children += subLine
    }

    fun addIfMatches(
        id: Int,
        value: Any?,
        sourceInfo: SourceInfo,
        anchor: Any?
    ) {
        when (value) {
            ComposeEmptyMarker.value -> addChildInfo(id, sourceInfo, null)
            else -> {}
        }
    }
}
