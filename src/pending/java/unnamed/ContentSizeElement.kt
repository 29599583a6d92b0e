/*
 * Describes a ContentSizeNode. create builds one from the element's config, insets and anchor.
 * update rewrites an existing node with those three values plus fixed defaults: NaN scale, radius
 * and elevation, a constant size, and both flags true. When the node has an overlay, update
 * compares the saved old values, view and density with the new ones and recreates the node on any
 * difference; refresh runs either way. Equality is by identity, while hashCode mixes config, the
 * same fixed defaults, insets and anchor.
 */
package unnamed

import android.view.View

class ContentSizeElement(
    val config: ContentSizeConfig,
    val insets: PaddingInsets,
    val anchor: ViewTransitionFactory,
) : NodeElement4<ModifierNode>() {

    override fun equals(other: Any?): Boolean = this === other

    override fun create(): ModifierNode = ContentSizeNode(config, insets, anchor)

    override fun update(node: ModifierNode) {
        val contentNode = node as ContentSizeNode
        // Saved before the writes below, since the comparison needs the old values.
        val previousScale = contentNode.scale
        val previousSize = contentNode.size
        val previousRadius = contentNode.cornerRadius
        val previousUseDefaults = contentNode.useDefaults
        val previousElevation = contentNode.elevation
        val previousClipping = contentNode.clipping
        val previousAnchor = contentNode.anchor
        val previousView = contentNode.view
        val previousDensity = contentNode.density

        contentNode.config = config
        contentNode.scale = Float.NaN
        contentNode.useDefaults = true
        contentNode.size = 9205357640488583168L
        contentNode.cornerRadius = Float.NaN
        contentNode.elevation = Float.NaN
        contentNode.clipping = true
        contentNode.insets = insets
        contentNode.anchor = anchor

        // View and density are read fresh here and compared with the values the node had stored.
        val currentView: View = BookLoader.viewOf(contentNode)
        val currentDensity = NodeLookup.nodeOf(contentNode).density

        if (contentNode.overlay != null) {
            // Ensures the shared defaults are initialised.
            val defaults = ContentSizeDefaults.spec
            // Because NaN never equals anything, the scale clause reduces to a previously numeric
            // scale with an inactive anchor; for example, a previous scale of 1.0 with an inactive
            // anchor leads to recreation.
            if ((!Float.NaN.isNaN() || !previousScale.isNaN()) && Float.NaN != previousScale && !anchor.isActive() ||
                9205357640488583168L != previousSize ||
                !DpHelper.equal(Float.NaN, previousRadius) ||
                !DpHelper.equal(Float.NaN, previousElevation) ||
                true != previousUseDefaults ||
                true != previousClipping ||
                anchor != previousAnchor ||
                currentView != previousView ||
                currentDensity != previousDensity
            ) {
                contentNode.recreate()
            }
        }
        contentNode.refresh()
    }

    override fun hashCode(): Int {
        val b = ValueHelpers.mixBoolean(
            HashCombiner.combine(
                HashCombiner.combine(
                    ValueHelpers.mixLong(
                        ValueHelpers.mixBoolean(
                            HashCombiner.combine(config.hashCode() * 961, 31, Float.NaN),
                            31,
                            true
                        ),
                        9205357640488583168L,
                        31
                    ),
                    31,
                    Float.NaN
                ),
                31,
                Float.NaN
            ),
            31,
            true
        )
        val h = (insets.hashCode() + b) * 31
        return anchor.hashCode() + h
    }

}
