package unnamed

/** Compose's frame loop under an InfiniteAnimationPolicy: the policy stops the loop, nothing more to run here. */
object AnimationPolicySupport {
    fun onPolicyPresent() = Unit
}
