package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.StateFlow

class ChannelProducerLambda(
    private val owner: ProgressHost,
    private val lifecycleState: FlowStartMode,
    private val source: StateFlow<*>,
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // forward the source while the owner is in the given state, then end the channel
        repeatOnLifecycleImpl(
            owner,
            lifecycleState,
            SuspendDispatchLambda(source, scope, null, 21),
        )
        // Closing the channel after repeatOnLifecycleImpl returns ends the collector's flow
        // instead of leaving it suspended.
        scope.close()
    }
}
