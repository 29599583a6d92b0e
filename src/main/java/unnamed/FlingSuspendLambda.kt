/*
 * Reads the payload's velocity for the given context and, unless it is NaN, passes it to
 * ValueAnimations.animate. The call also gets the owner's current offset, the threshold, the decay
 * settings and a ValueUpdateCallback built on the scope.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun runFling(
    owner: StateMachineController,
    scope: Scope,
    source: EventPayload,
    context: GestureContext,
    threshold: Float,
    decaySpec: ThemeSettings
) {
    // This cast throws if the source is any other payload type.
    val velocity = (source as MappedEventPayload).valueFor(context)
    // A NaN velocity returns before any animation is started.
    if (velocity.isNaN()) return
    // A current value that is not yet known starts the animation from 0
    val initialValue = Ref.FloatRef().apply {
        element = if (owner.state.offset.floatValue().isNaN()) 0.0f else owner.state.offset.floatValue()
    }
    val adapter = ValueUpdateCallback(scope, initialValue, 1)
    ValueAnimations.animate(
        initialValue.element,
        velocity,
        threshold,
        decaySpec,
        adapter
    )
}
