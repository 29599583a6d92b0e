/*
 * A ListIterator over source.nodes between fromIndex and toIndex that casts each element to
 * ModifierNode; the secondary constructor always spans the whole node list.
 */
package unnamed

class ReadOnlyListIterator(
  val source: ReadOnlyList,
  var index: Int,
  val fromIndex: Int,
  val toIndex: Int
) : ListIterator<ModifierNode> {
  // Bit 0 of the mask selects the default start index.
  constructor(source: ReadOnlyList, index: Int, mask: Int) : this(
    source,
    if ((mask and 1) != 0) 0 else index,
    0,
    source.nodes.size
  )

  override fun hasNext(): Boolean = index < toIndex

  override fun hasPrevious(): Boolean = index > fromIndex

  override fun next(): ModifierNode = source.nodes.get(index++) as ModifierNode

  /**
   * Indices are relative to fromIndex: with fromIndex 2 and index 5, nextIndex is 3 and
   * previousIndex is 2.
   */
  override fun nextIndex(): Int = index - fromIndex

  override fun previous(): ModifierNode = source.nodes.get(--index) as ModifierNode

  override fun previousIndex(): Int = index - fromIndex - 1
}
