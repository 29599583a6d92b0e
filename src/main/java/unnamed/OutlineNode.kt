/*
 * A tree node for an outline: an optional title and page number, plus its child nodes.
 */
package unnamed

public data class OutlineNode internal constructor(public val title: String?, internal val pageNumber: Int?, public val children: ArrayList<OutlineNode>)
