/*
 * Continuation frame for consumeChannel: it holds the channel iterator, last result and resume
 * label, and on resume sets the label's sign bit before re-entering owner.consumeChannel.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.channels.ChannelIterator

internal class IteratorContinuation(val owner: ContentCaptureHost, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var iterator: ChannelIterator<*>? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = owner.consumeChannel(this.also { this.result = result; label = label or Int.MIN_VALUE })
}
