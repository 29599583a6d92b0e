/*
 * A suspend predicate that is true only for floats strictly above zero; 0f, negatives and NaN give
 * false.
 */
package unnamed

internal class PositiveFloatPredicate : suspend (Float) -> Boolean {
    override suspend fun invoke(value: Float): Boolean = value > 0f
}
