/*
 * Holds three shared helper instances and two entry points. One builds a scrolling modifier
 * element, and the other runs a scroll on DragState.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref

object CoroutineHelpers {
    @JvmField val flowHelper = FlowHelper()
    @JvmField val channelHelper = ChannelHelper()
    @JvmField val sharedHelper = SharedHelper()

    fun createFlow(
        state: NestedScrollState,
        orientation: Orientation,
        enabled: Boolean,
        reverse: Boolean,
        config: EventBus
    ): Modifier {
        return NodeFactoryElement(state, orientation, enabled, reverse, config)
    }

    suspend fun runOnDefault(offset: DragState, max: Long): ColorValue {
        val ref = Ref.FloatRef()
        // The scroll block accumulates the consumed amount into ref. That amount is read only
        // after scroll returns, then packed into the result.
        offset.scroll(JobHandle.Default, ScrollDeltaBlock(offset, max, ref, null))
        val converted = offset.packDelta(ref.element)
        return ColorValue(converted)
    }
}
