/*
 * Exposes an InsetsValues as per-side insets backed by a state holder, so replacing rect is
 * observable; the getters ignore density and layout direction.
 */
package unnamed

class LayoutBounds(rect: InsetsValues, val label: String) : IntrinsicSizeMeasure {
  private val boundsState = wrapState(rect)

  override fun getTop(density: Density2) = rect.top

  override fun getRight(density: Density2, layoutDirection: MeasureScope) = rect.right

  override fun getBottom(density: Density2) = rect.bottom

  override fun getLeft(density: Density2, layoutDirection: MeasureScope) = rect.left

  var rect: InsetsValues
    get() = boundsState.value
    set(value) {
      boundsState.value = value
    }

  override fun equals(other: Any?) = other === this || other is LayoutBounds &&
      rect == other.rect

  override fun hashCode() = label.hashCode()

  /**
   * Prints the label then the four sides, e.g. bar(left=0, top=24, right=0, bottom=48).
   */
  override fun toString() = "$label(" +
      "left=${rect.left}, " +
      "top=${rect.top}, " +
      "right=${rect.right}, " +
      "bottom=${rect.bottom})"
}
