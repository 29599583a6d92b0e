package unnamed

/** Insets of the four sides in pixels (the app's WindowInsets); left and right may depend on the layout direction. */
interface IntrinsicSizeMeasure {
    fun getLeft(density: Density2, layoutDirection: MeasureScope): Int

    fun getTop(density: Density2): Int

    fun getRight(density: Density2, layoutDirection: MeasureScope): Int

    fun getBottom(density: Density2): Int
}
