/*
 * Links a nested-scroll connection into a chain of ancestor nodes of the same class. In the pre
 * phases the nearest ancestor node is asked first, and this node's connection gets what the
 * ancestor left. In the post phases the order is reversed: the ancestor is offered the remainder
 * along with the running consumed total. Attaching makes this node the dispatcher's parent and
 * scope source. Detaching records the nearest ancestor so that a late post-fling can still travel
 * up the chain.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal class NestedScrollParent(
    var parentConnection: NestedScrollConnection,
    nestedScrollDispatcher: NestedScrollDispatcher?,
) : ModifierNode(),
    NestedScrollModifier,
    NestedScrollConnection {
    private var dispatcher: NestedScrollDispatcher
    private var delegateNode: NestedScrollParent? = null

    override val key: Any = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    init {
        // A dispatcher is created when none is passed, so dispatcher is never null.
        dispatcher = nestedScrollDispatcher ?: NestedScrollDispatcher()
    }

    override fun onAttach() {
        // Take over the dispatcher and forget any parent remembered from a previous detach.
        dispatcher.parent = this
        dispatcher.fallbackParent = null
        delegateNode = null

        dispatcher.scopeProvider = { getNestedScrollScope() }
        dispatcher.scope = coroutineScope
    }

    override fun onDetach() {
        // Only the first ancestor the visitor reports, the nearest one, is kept as the post-fling
        // fallback.
        val nestedScrollDispatcherModifierNode: NestedScrollParent? =
            Ref.ObjectRef<NestedScrollModifier?>().also {
                this.visitAncestorsOfModifier { ancestor -> if (it.element == null) it.element = ancestor }
            }.element as NestedScrollParent?
        delegateNode = nestedScrollDispatcherModifierNode
        dispatcher.fallbackParent = delegateNode
        // Another node may have taken the dispatcher since this one attached; its state is then
        // left alone.
        if (dispatcher.parent == this) {
            dispatcher.parent = null
            dispatcher.scope = null
            dispatcher.scopeProvider = { null }
        }
    }

    fun getNestedScrollScope(): CoroutineScope? {
        // Prefers the nearest ancestor's scope while it is active, which itself recurses upward,
        // then the dispatcher's own scope. With neither, UfCustomPrefs.throwIllegalState is
        // called.
        findParentNode()?.getNestedScrollScope()?.takeIf { it.isActive }?.let { return it }

        dispatcher.scope?.let { return it }
        UfCustomPrefs.throwIllegalState(
            "in order to access nested coroutine scope you need to attach " +
                "dispatcher to the `Modifier.nestedScroll` first.",
        )
        return null
    }

    fun findParentNode(): NestedScrollParent? {
        // A detached node has no ancestor here; only onPostFling falls back to delegateNode.
        if (!isAttached) return null
        // Nearest ancestor node with the same traverse key and the same class.
        return findPreviousNodeOfType()
    }

    override suspend fun onPreFling(available: Long): Long {
        val consumed =
            findParentNode()?.onPreFling(available) ?: 0L
        val left = FloatMath.minus(available, consumed)
        val preConsumedByParent = parentConnection.onPreFling(left)
        return FloatMath.plus(consumed, preConsumedByParent)
    }

    override suspend fun onPostFling(
        consumed: Long,
        available: Long,
    ): Long {
        // This node's own connection goes first here, the reverse of onPreFling, so nearer
        // handlers take their share of the velocity before ancestors do.
        val parentConsumed = parentConnection.onPostFling(consumed, available)
        val leftForParent = FloatMath.minus(available, parentConsumed)
        // While attached the ancestor is looked up; once detached the node recorded on detach is used.
        val anotherParentConsumed =
            if (isAttached) {
                findParentNode()
            } else {
                delegateNode
            }?.onPostFling(
                consumed = FloatMath.plus(consumed, parentConsumed),
                available = leftForParent,
            )
                ?: 0L
        return FloatMath.plus(parentConsumed, anotherParentConsumed)
    }

    override fun onPreScroll(
        available: Long,
        source: NestedScrollSource,
    ): Long {
        val consumedByParent =
            findParentNode()?.onPreScroll(
                available = available,
                source = source,
            ) ?: 0L

        // Scroll offsets are combined with ColorValue and fling velocities with FloatMath, both on
        // Long values.
        val left = ColorValue.minus(available, consumedByParent)

        val consumed =
            parentConnection.onPreScroll(
                available = left,
                source = source,
            )

        return ColorValue.plus(consumedByParent, consumed)
    }

    /**
     * Unlike onPostFling, there is no fallback to the node recorded on detach, so a detached node
     * passes nothing upward.
     */
    override fun onPostScroll(
        consumed: Long,
        available: Long,
        source: NestedScrollSource,
    ): Long {
        val consumedByChain =
            parentConnection.onPostScroll(
                consumed = consumed,
                available = available,
                source = source,
            )

        val left = ColorValue.minus(available, consumedByChain)

        // The ancestor sees the total consumed so far, including this node's connection, not just
        // the original consumed value.
        val parentConsumed =
            findParentNode()?.onPostScroll(
                consumed = ColorValue.plus(consumed, consumedByChain),
                available = left,
                source = source,
            ) ?: 0L

        return ColorValue.plus(consumedByChain, parentConsumed)
    }
}
