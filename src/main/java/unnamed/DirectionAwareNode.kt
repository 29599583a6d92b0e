/*
 * Keeps a scroll handler delegate in step with its scroll settings and chosen scroll effect.
 * initNode creates the ScrollHandlerNode once and attaches the active effect's node; updateParams
 * and onThemeChanged change shared fields and then push the whole set into that delegate.
 * useSecondary chooses between primaryStyle and secondaryStyle, the latter built from the
 * ScrollEffectFactory read from LocalConfigs.LocalConfig. Updates made before initNode only store
 * fields, since the delegate is still null.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.BringIntoViewSpec as Density

internal class DirectionAwareNode : BaseViewModel(), LocalValueReader, ReadObserverNode {

    private var density: ValueAnimator2? = null
    private var layoutCoords: EventBus? = null
    private var alignment: Density? = null
    private var delegate: ScrollHandlerNode? = null

    /**
     * Effect node added as an extra delegate; null until updateCachedPlaceable finds an active
     * style whose node is detached.
     */
    private var cachedPlaceable: ChildNode? = null

    var orientation: Orientation? = null
    var reverseScroll: Boolean = false
    var reversed: Boolean = false

    var currentTheme: ScrollEffectFactory? = null
        private set

    private var primaryStyle: ScrollEffect? = null
    private var secondaryStyle: EdgeScrollEffect? = null
    private var useSecondary: Boolean = false
    /**
     * Last result of computeReversed, passed to the delegate as isReversed.
     */
    private var wasReversed: Boolean = false

    var scope: ScrollableState? = null

    override val isPointerInputEnabled: Boolean
        get() = false

    override fun initNode() {
        wasReversed = computeReversed()
        updateCachedPlaceable()

        // The null check keeps a repeated initNode from adding a second handler; the handler
        // starts from the wasReversed value computed just above.
        if (delegate == null) {
            val style = if (useSecondary) secondaryStyle else primaryStyle
            val created = ScrollHandlerNode(
                alignment = alignment,
                density = density,
                layoutCoords = layoutCoords,
                orientation = orientation,
                style = style,
                scope = scope,
                reverseScroll = reverseScroll,
                isReversed = wasReversed,
            )
            addDelegate(created)
            delegate = created
        }
    }

    override fun detachCached() {
        // The field stays set, so updateCachedPlaceable later re-adds this same node instead of
        // taking a new one from the style.
        cachedPlaceable?.let(::removeDelegate)
    }

    override fun updateReversed() {
        val newReversed = computeReversed()
        // Only a change in the computed value triggers a push; updateParams gets the current
        // fields back, so it changes no style and just refreshes the delegate.
        if (wasReversed != newReversed) {
            wasReversed = newReversed
            updateParams(
                alignment = alignment,
                density = density,
                layoutCoords = layoutCoords,
                orientation = orientation,
                style = primaryStyle,
                scope = scope,
                useSecondary = useSecondary,
                reverseScroll = reverseScroll,
                reversed = reversed,
            )
        }
    }

    private fun updateCachedPlaceable() {
        val cached = cachedPlaceable
        if (cached == null) {
            if (useSecondary) {
                // Only when the secondary style is active is onThemeChanged handed to
                // observeReads, because that style comes from the theme factory.
                PainterDrawer.observeReads(this, ::onThemeChanged)
            }
            val style = if (useSecondary) secondaryStyle else primaryStyle
            if (style != null) {
                val inner = (style as EdgeScrollEffect).effectNode
                // A node that is already attached is not added again; in that case cachedPlaceable
                // stays null.
                if (!inner.node.isAttached) {
                    addDelegate(inner)
                    cachedPlaceable = inner
                }
            }
        } else if (!(cached as ModifierNode).node.isAttached) {
            addDelegate(cached)
        }
    }

    private fun computeReversed(): Boolean {
        // An unattached node has no layout node to ask, so left-to-right is assumed.
        val direction = if (isAttached) NodeTraversal.layoutNodeOf(this).layoutDirection
        else MeasureScope.Ltr
        val directionRelative = reversed.xor(true)
        // Example with reversed = false: Ltr gives true, Rtl horizontal gives false, Rtl vertical
        // gives true; only right-to-left non-vertical layouts keep reversed as given.
        return if (direction == MeasureScope.Rtl && orientation != Orientation.Vertical) {
            reversed
        } else {
            directionRelative
        }
    }

    private fun updateParams(
        alignment: Density?,
        density: ValueAnimator2?,
        layoutCoords: EventBus?,
        orientation: Orientation?,
        style: ScrollEffect?,
        scope: ScrollableState?,
        useSecondary: Boolean,
        reverseScroll: Boolean,
        reversed: Boolean,
    ) {
        this.scope = scope
        this.orientation = orientation

        val secondaryChanged = this.useSecondary != useSecondary
        if (secondaryChanged) {
            this.useSecondary = useSecondary
        }

        val primaryChanged = primaryStyle != style
        if (primaryChanged) {
            primaryStyle = style
        }

        // The effect node is swapped when the style choice flips, or when the primary style
        // changed while it is the one in use; a new secondary style is handled by onThemeChanged
        // instead.
        if (secondaryChanged || (primaryChanged && !useSecondary)) {
            cachedPlaceable?.let { removeDelegate(it) }
            cachedPlaceable = null
            updateCachedPlaceable()
        }

        this.reverseScroll = reverseScroll
        this.reversed = reversed
        this.density = density
        this.layoutCoords = layoutCoords
        this.alignment = alignment
        // Recomputed after reversed and orientation are stored, because computeReversed reads
        // both.
        this.wasReversed = computeReversed()

        delegate?.update(
            alignment = alignment,
            density = density,
            layoutCoords = layoutCoords,
            orientation = orientation,
            style = if (this.useSecondary) secondaryStyle else primaryStyle,
            scope = scope,
            reverseScroll = reverseScroll,
            isReversed = wasReversed,
        )
    }

    override fun onThemeChanged() {
        val newTheme = ClickableModifier.currentLocalValue(this, LocalConfigs.LocalConfig) as ScrollEffectFactory?
        if (newTheme != currentTheme) {
            currentTheme = newTheme
            // The secondary style is made anew by the new factory, and its node replaces the old one.
            secondaryStyle = newTheme?.createOverscrollEffect() as? EdgeScrollEffect
            cachedPlaceable?.let { removeDelegate(it) }
            cachedPlaceable = null
            updateCachedPlaceable()
            delegate?.update(
                alignment = alignment,
                density = density,
                layoutCoords = layoutCoords,
                orientation = orientation,
                style = if (useSecondary) secondaryStyle else primaryStyle,
                scope = scope,
                reverseScroll = reverseScroll,
                isReversed = wasReversed,
            )
        }
    }

    // LayoutElement's element creates the node under these names for its fields.
    var textStyle: ScrollableState? get() = scope; set(value) { scope = value }
    var mode: Orientation? get() = orientation; set(value) { orientation = value }
    var enabled: Boolean get() = reverseScroll; set(value) { reverseScroll = value }
    var focused: Boolean get() = reversed; set(value) { reversed = value }
    var shape: ValueAnimator2? get() = density; set(value) { density = value }
    var colors: SyncCallback? get() = layoutCoords; set(value) { layoutCoords = value as EventBus? }
    var brush: FeatureFlags2? get() = alignment; set(value) { alignment = value }
    var checked: Boolean get() = useSecondary; set(value) { useSecondary = value }
    var shadow: ShadowStyle? get() = primaryStyle; set(value) { primaryStyle = value }

    /**
     * Maps the element's field names onto the internal parameters; colors must be an EventBus or
     * null, or the cast fails.
     */
    fun updateParams(brush: FeatureFlags2?, shape: ValueAnimator2?, colors: SyncCallback?, mode: Orientation, shadow: ShadowStyle?, textStyle: ScrollableState, checked: Boolean, enabled: Boolean, focused: Boolean) =
        updateParams(alignment = brush, density = shape, layoutCoords = colors as EventBus?, orientation = mode, style = shadow, scope = textStyle, useSecondary = checked, reverseScroll = enabled, reversed = focused)
}
