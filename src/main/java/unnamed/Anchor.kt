/*
 * Immutable location record; every field except kind is optional, defaulting to null or an empty
 * rect list.
 */
package unnamed

data class Anchor(
  val kind: AnchorKind,
  val cfi: String? = null,
  val chapterTitle: String? = null,
  val chapterHref: String? = null,
  val pageNumber: Int? = null,
  val rects: List<android.graphics.RectF> = emptyList(),
  val selectedText: String? = null,
)
