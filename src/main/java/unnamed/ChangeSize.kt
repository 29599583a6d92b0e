/*
 * Data holder grouping an alignment, a size function, an animation spec and a clip flag.
 */
package unnamed

internal data class ChangeSize(
    val alignment: LongComputation,
    val size: Function1<*, *>,
    val animationSpec: SizeAnimationSpec,
    val clip: Boolean,
)
