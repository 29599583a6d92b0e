package unnamed

/** How a shape is painted (fill or stroke); Compose's own DrawStyle is sealed, so strokes here extend this. */
abstract class PaintStyle
