package unnamed

import kotlin.jvm.internal.Ref

/**
 * Performs the fling with the owner's resolved fling behavior and stores the result in [offsetRef].
 */
class FlingAnimationLambda(
  val owner: FlingOwner,
  val offsetRef: Ref.FloatRef,
  val velocity: Float
) : suspend (Scope, Any?) -> Unit {
  /**
   * Runs the fling with the owner's current fling behavior, wrapping the scope so it stays tied to
   * the owner, and stores the offset left unconsumed.
   */
  override suspend operator fun invoke(scope: Scope, payload: Any?) {
    val behavior = owner.resolvedFlingBehavior
    var scope1 = ScopeAdapter(owner, scope, 0)
    offsetRef.element = behavior.animateValue(scope1, velocity).toFloat()
  }
}
