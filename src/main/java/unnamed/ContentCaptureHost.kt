package unnamed

import androidx.collection.MutableScatterSet
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import kotlinx.coroutines.channels.Channel

/** The compose view as content capture walks it: laid out first, then its semantics read. */
interface CaptureRoot : MeasureRoot {
    val semanticsOwner: SemanticsOwner
}

fun SemanticsOwner.unmergedRoot(): SemanticsNode = unmergedRootSemanticsNode

/**
 * Compose's content capture manager as its change check reads it: the node ids seen last time,
 * the events waiting to be sent and the channel that wakes the sender.
 */
abstract class ContentCaptureHost(@JvmField val view: CaptureRoot) {
    @JvmField val previousNodes = MutableScatterSet<Int>()
    @JvmField val pendingEvents = ArrayList<ContentCaptureEvent>()
    @JvmField val eventChannel = Channel<Unit>(Channel.CONFLATED)
    @JvmField var eventTimestamp = 0L
    @JvmField var previousRoot: Any? = null
    @JvmField var checkingForChanges = false

    abstract fun isEnabled(): Boolean

    /** The semantics nodes now on screen, by id. */
    abstract fun currentNodes(): Map<Int, Any?>

    abstract fun sendAppearEvents(newNode: SemanticsNode, oldNode: Any?)

    abstract fun checkPropertyChanges(nodes: Map<Int, Any?>)

    abstract fun updateSemanticsCopy()
}
