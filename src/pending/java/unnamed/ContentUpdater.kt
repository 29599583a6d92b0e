/*
 * Callback on a ContentHost whose kind picks one of three actions. Kind 0 snapshots the cached
 * text layout: it rebuilds the layout input with a copy of the host's style, wraps it with the
 * measured paragraph and size into a State, and appends that State to the given list. Kind 1
 * installs substitute content, either updating the existing layout or creating a ContentState and
 * ContentLayout. Any other kind notifies the substitution listener and stores whether the
 * substitution is shown. Kind 1 always, and the other kinds when a substitution exists, end by
 * refreshing content, invalidating drawing and committing the host.
 */
package unnamed

class ContentUpdater(
    val owner: ContentHost,
    val kind: Byte
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                val removeList = p1 as MutableList<Any?>
                val layoutResult = owner.layoutCache().layoutResult
                val state = layoutResult?.let {
                    val input = it.input
                    val text = input.text
                    val softWrap = input.softWrap
                    val style = KeyObject.copy(owner.style, ColorValue3.Unspecified, 0L, 0L, 0, 0L, 16777214)
                    val info = Info(text, style, input.placeholders, input.maxLines, softWrap, input.overflow,
                        input.density, input.layoutDirection, input.fontFamilyResolver, input.constraints)
                    val created = State(info, it.multiParagraph, it.size)
                    removeList.add(created)
                    created
                }
                // The result is false, and nothing is added to the list, when no layout result is
                // cached yet.
                return state != null
            }
            1.toByte() -> {
                val newContent = p1 as FileResult2
                val contentState = owner.substitution
                if (contentState != null) {
                    // Content equal to the current one skips both the assignment and the layout
                    // update, but the refresh calls below still run.
                    if (newContent != contentState.substitution) {
                        contentState.substitution = newContent
                        val layout = contentState.layout
                        if (layout != null) {
                            layout.update(
                                newContent,
                                owner.style,
                                owner.fontFamilyResolver,
                                owner.overflow,
                                owner.softWrap,
                                owner.maxLines,
                                owner.minLines,
                                kotlin.collections.emptyList()
                            )
                        }
                    }
                } else {
                    val newContentState = ContentState(owner.text, newContent)
                    val newLayout = ContentLayout(
                        newContent,
                        owner.style,
                        owner.fontFamilyResolver,
                        owner.overflow,
                        owner.softWrap,
                        owner.maxLines,
                        owner.minLines,
                        kotlin.collections.emptyList()
                    )
                    // The new layout gets the cache's current density before it is published on
                    // the host.
                    newLayout.applyDensity(owner.layoutCache().density)
                    newContentState.layout = newLayout
                    owner.substitution = newContentState
                }
                ActivityIntents.refreshContent(owner)
                DrawInvalidator.invalidate(owner)
                AtomicFieldUpdater.commit(owner)
                return true
            }
            else -> {
                val lock = p1 as Boolean

                // With no substitution there is nothing to toggle, so the result is false and no
                // refresh runs.
                val contentState = owner.substitution ?: run {
                    return false
                }

                val listener = owner.substitutionListener
                if (listener != null) {
                    listener(contentState)
                }

                // The substitution is read again after the listener runs, so if the listener
                // clears it, the flag is not written.
                val currentState = owner.substitution
                if (currentState != null) {
                    currentState.isShowingSubstitution = lock
                }
                ActivityIntents.refreshContent(owner)
                DrawInvalidator.invalidate(owner)
                AtomicFieldUpdater.commit(owner)
                return true
            }
        }
    }
}
