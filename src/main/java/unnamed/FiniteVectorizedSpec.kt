/*
 * A vectorized animation spec that also computes an end vector.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

interface FiniteVectorizedSpec : VectorizedSpec {
    fun getEndValue(oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector
}
