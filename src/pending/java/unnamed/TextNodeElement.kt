/*
 * Holds the settings for a text modifier node. create copies all eleven values into a new
 * TextNode, while update copies only the changed ones into an existing node. update then refreshes
 * the node's layout cache and invalidates semantics, measurement or drawing, as the changes
 * require. equals compares values but compares callbacks by identity.
 */
package unnamed

class TextNodeElement(val text: AnnotatedText, val style: TextStyle, val fontFamilyResolver: FontFamilyResolver, val onTextChange: Function1<AnnotatedText, Unit>?, val overflow: Int, val softWrap: Boolean, val maxLines: Int, val minLines: Int, val placeholders: List<Any?>?, val onTextLayout: Function1<Any?, Unit>?, val onInlineClick: Function1<Any?, Unit>?) : NodeElement4<ModifierNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextNodeElement) return false
        return text == other.text && style == other.style && placeholders == other.placeholders &&
            fontFamilyResolver == other.fontFamilyResolver && onTextChange === other.onTextChange &&
            onInlineClick === other.onInlineClick && overflow == other.overflow && softWrap == other.softWrap &&
            maxLines == other.maxLines && minLines == other.minLines && onTextLayout === other.onTextLayout
    }

    override fun create(): ModifierNode = TextNode().apply {
        this.text = this@TextNodeElement.text
        this.style = this@TextNodeElement.style
        this.fontFamilyResolver = this@TextNodeElement.fontFamilyResolver
        this.onTextChange = this@TextNodeElement.onTextChange
        this.overflow = this@TextNodeElement.overflow
        this.softWrap = this@TextNodeElement.softWrap
        this.maxLines = this@TextNodeElement.maxLines
        this.minLines = this@TextNodeElement.minLines
        this.placeholders = this@TextNodeElement.placeholders
        this.onTextLayout = this@TextNodeElement.onTextLayout
        this.onInlineClick = this@TextNodeElement.onInlineClick
    }

    override fun update(node: ModifierNode) {
        val node2 = node as TextNode
        val style = this.style
        // Only a different style instance can change how the text is drawn
        val drawChanged = if (style !== node2.style) {
            !style.drawStyle.drawsSameAs(node2.style.drawStyle)
        } else {
            false
        }
        val text = this.text
        // Only the string and the span list are compared. For example, the same "abc" with an
        // added span gives sameText true but textChanged true.
        val sameText = node2.text.text == text.text
        val sameSpans = node2.text.spans == text.spans
        val textChanged = !(sameText && sameSpans)
        if (textChanged) {
            node2.text = text
        }
        // The cached text state is dropped only when the characters change, so a change to spans
        // alone keeps it.
        if (!sameText) {
            node2.cachedTextState = null
        }
        // This must run before the next line overwrites node2.style, because it compares the old
        // style with the new one.
        var layoutChanged = !node2.style.sameLayoutAs(style)
        node2.style = style
        var redrawOnly = false
        // Each property below that differs is copied over and forces a layout refresh.
        // placeholders is compared with equals, so an equal new list changes nothing.
        if (node2.placeholders != this.placeholders) {
            node2.placeholders = this.placeholders
            layoutChanged = true
        }
        if (node2.minLines != this.minLines) {
            node2.minLines = this.minLines
            layoutChanged = true
        }
        if (node2.maxLines != this.maxLines) {
            node2.maxLines = this.maxLines
            layoutChanged = true
        }
        if (node2.softWrap != this.softWrap) {
            node2.softWrap = this.softWrap
            layoutChanged = true
        }
        if (node2.fontFamilyResolver != this.fontFamilyResolver) {
            node2.fontFamilyResolver = this.fontFamilyResolver
            layoutChanged = true
        }
        if (node2.overflow != this.overflow) {
            node2.overflow = this.overflow
            layoutChanged = true
        }
        // Callbacks are compared by identity, so an equal but distinct function object still
        // counts as a change. It then triggers the same cache update and measurement invalidation
        // as a layout change.
        if (node2.onTextChange !== this.onTextChange) {
            node2.onTextChange = this.onTextChange
            redrawOnly = true
        }
        if (node2.onTextLayout !== this.onTextLayout) {
            node2.onTextLayout = this.onTextLayout
            redrawOnly = true
        }
        if (node2.onInlineClick !== this.onInlineClick) {
            node2.onInlineClick = this.onInlineClick
            redrawOnly = true
        }
        if (textChanged || layoutChanged || redrawOnly) {
            // The cache receives the node's values after all the copies above, so they now match
            // this element.
            node2.layoutCache().update(
                node2.text, node2.style, node2.fontFamilyResolver, node2.overflow,
                node2.softWrap, node2.maxLines, node2.minLines, node2.placeholders
            )
        }
        if (node2.isAttached) {
            // This reads as textChanged || (drawChanged && drawCache != null), so a draw change
            // alone updates semantics only once a draw cache exists.
            if (textChanged || drawChanged && node2.drawCache != null) {
                SemanticsNodes.invalidateSemantics(node2)
            }
            if (textChanged || layoutChanged || redrawOnly) {
                LayoutNodes.invalidateMeasurement(node2)
                DrawNodes.invalidateDraw(node2)
            }
            // A changed draw style redraws even when nothing else changed; when the checks above
            // also fire, invalidateDraw runs twice.
            if (drawChanged) {
                DrawNodes.invalidateDraw(node2)
            }
        }
    }

    /**
     * Nullable members add 0 when null. Every member that equals checks is mixed in, in
     * constructor order.
     */
    override fun hashCode(): Int {
        var result = text.hashCode() * 31
        result = HashUtils.mixHash(style, result, 31)
        result = (fontFamilyResolver.hashCode() + result) * 31
        result = (result + (onTextChange?.hashCode() ?: 0)) * 31
        result = ((HashUtils.mixBoolean(IntHashUtils.mixInt(overflow, result, 31), 31, softWrap) + maxLines) * 31 + minLines) * 31
        result = (result + (placeholders?.hashCode() ?: 0)) * 31
        // 29791 is 31 cubed: two further members always hash to zero
        result = (result + (onTextLayout?.hashCode() ?: 0)) * 29791
        return result + (onInlineClick?.hashCode() ?: 0)
    }
}
