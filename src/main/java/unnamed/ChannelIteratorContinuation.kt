/*
 * Holds the state of a suspended owner.consume call, keeping the channel iterator and current
 * element across suspensions so that consume can be called again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator

internal class ChannelIteratorContinuation(
    @JvmField
    val owner: SemanticsHost,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)

    @JvmField var iterator: ChannelIterator<*>? = null

    @JvmField var element: HostElement? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this object as a resumption; the lower bits of label keep the
        // step.
        label = label or Int.MIN_VALUE
        return owner.consume(this)
    }
}
