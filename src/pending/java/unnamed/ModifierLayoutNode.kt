/*
 * Wraps another measurement node and routes measuring, intrinsic sizes and alignment lines through
 * a modifier. Drawing is passed to the wrapped node, and this node's bounds are outlined when the
 * owner shows layout bounds. The alignment-lines holder is created at construction if the measure
 * scope has alignment lines, and otherwise on demand. calculateAlignmentLine reads from the holder
 * when it exists. The delegating methods use wrapped with !!, so a wrapped node must be set before
 * measuring, drawing, placing or asking for intrinsic sizes.
 */
package unnamed

/**
 * A [Measurement] that measures, places and draws its wrapped node through an
 * [IntrinsicMeasurable] modifier.
 */
class ModifierLayoutNode(
    measureScope: SpacingTokens,
    @JvmField var modifier: IntrinsicMeasurable,
) : Measurement(measureScope) {
    @JvmField
    var alignmentLinesHolder: AlignmentLinesHolder? =
        if (measureScope.alignmentLines != null) {
            AlignmentLinesHolder(this)
        } else {
            null
        }

    init {
        // Modifiers whose node carries the 0x200 aggregate flag are rejected.
        if ((modifier as ModifierNode).node.aggregateChildKindSet and 0x200 != 0) {
            // A throw follows failUnsupportedModifier, so construction never completes with a
            // flagged modifier.
            failUnsupportedModifier()
            throw NullPointerException()
        }
    }

    /**
     * Replaces the [modifier] held by this [ModifierLayoutNode]; a different modifier whose node
     * carries the 0x200 aggregate flag is rejected and not stored.
     */
    fun setModifier(modifier: IntrinsicMeasurable) {
        // Passing the modifier already held skips the flag check.
        if (modifier != this.modifier && (modifier as ModifierNode).node.aggregateChildKindSet and 0x200 != 0) {
            failUnsupportedModifier()
            return
        }
        this.modifier = modifier
    }

    override fun modifierNode(): ModifierNode {
        return (modifier as ModifierNode).node
    }

    override fun ensureAlignmentLinesHolder() {
        if (alignmentLinesHolder == null) {
            alignmentLinesHolder = AlignmentLinesHolder(this)
        }
    }

    override fun alignmentLinesOwner(): AlignmentLinesOwner? {
        return alignmentLinesHolder
    }

    override fun measure(constraints: Long): MeasureChild {
        measureSelf(constraints)
        setMeasuredValue(modifier.measure(this, wrapped!!, constraints))
        onMeasured()
        return this
    }

    override fun drawContent(canvas: DrawContext, graphicsLayer: ReaderCanvas) {
        wrapped!!.drawLayer(canvas, graphicsLayer)
        if ((ownerOf(layoutNode) as OwnerView).showLayoutBounds) {
            val tx = wrapped
            if (tx != null &&
                (!RangeKey.areEqualSizes(measuredSize, tx.measuredSize) ||
                    !ColorWrapper.isZeroValue(tx.measuredOffset, 0L))
            ) {
                // Outline this node's bounds when they differ from the wrapped node's.
                val xByte = (measuredSize shr 32).toInt() - .5f
                // The high 32 bits of measuredSize give the x extent and the low 32 bits give the
                // y extent. A 100 by 40 size draws a rectangle from (0.5, 0.5) to (99.5, 39.5),
                // which keeps the one-pixel stroke inside the bounds.
                val yByte = (measuredSize and 0xffffffffL).toInt() - .5f
                canvas.drawRect(.5f, .5f, xByte, yByte, debugBoundsPaint)
            }
        }
    }

    override fun calculateAlignmentLine(alignmentLine: AlignmentKey): Int {
        val owner: AlignmentLinesOwner? = alignmentLinesHolder
        if (owner != null) {
            val values = owner.alignmentValues
            val index = values.indexOf(alignmentLine)
            if (index >= 0) {
                return values.values[index]
            }
            // Int.MIN_VALUE is returned when the holder exists but holds no value for this line.
            return Int.MIN_VALUE
        }
        return calculateAlignmentLine(this, alignmentLine)
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: ((Any?) -> Unit)?) {
        placeSelf(position, zIndex, layerBlock)
        // When this node is not placed inside a place block, its children are placed and alignment
        // lines are recalculated. During that step the wrapped node's attached flag is set to this
        // node's flag and then restored.
        if (!isPlacedInPlaceBlock) {
            placeChildren()
            val wrapped = wrapped!!
            val wasAttached = wrapped.isAttached
            wrapped.isAttached = isAttached
            alignmentOwner().recalculate()
            wrapped.isAttached = wasAttached
        }
    }

    override fun minIntrinsicWidth(height: Int) =
        modifier.minIntrinsicWidth(this, wrapped!!, height)

    override fun maxIntrinsicWidth(height: Int) =
        modifier.maxIntrinsicWidth(this, wrapped!!, height)

    override fun minIntrinsicHeight(width: Int) =
        modifier.minIntrinsicHeight(this, wrapped!!, width)

    override fun maxIntrinsicHeight(width: Int) =
        modifier.maxIntrinsicHeight(this, wrapped!!, width)

    companion object {
        @JvmField
        val debugBoundsPaint: DrawPaint = createPaint().apply {
            setColor(ColorValue.boundsColor)
            setStrokeWidth(1f)
            setStyle(1)
        }
    }
}
