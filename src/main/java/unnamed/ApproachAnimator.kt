/*
 * A single suspending animateTo over a nullable scroll handle.
 */
package unnamed

interface ApproachAnimator {
    suspend fun animateTo(al: ScrollHandle?, f: Float, f1: Float, function: Function1<*, *>?): Any?
}
