/*
 * Computes per-component velocities of a decay animation into one vector that is allocated on
 * first use and reused afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Helper class to introspect current velocity vector without allocating it on
 * each frame.
 */
public class VectorHolder(val physics: FloatDecaySpec) {

  var positionVector: AnimationVector? = null
  var velocityVector: AnimationVector? = null
  var scratchVector: AnimationVector? = null
  val friction: Float = physics.friction
  
  fun computeVelocity(
    playTimeNanos: Long,
    displacement: AnimationVector,
    startVelocity: AnimationVector,
  ): AnimationVector {
    // Allocated from displacement only for its shape. Later calls overwrite and return this same
    // instance, so a result kept across calls changes.
    val velocityVector = velocityVector ?: displacement.newInstance().also { velocityVector = it }
    for (i in 0 until velocityVector.size) {
      val velocity = startVelocity.get(i)
      
      velocityVector[i] = physics.velocityFromNanos(playTimeNanos, velocity)
    }
    return velocityVector
  }
}
