/*
 * Draws one of several small Compose fragments, chosen by kind, and every fragment reads one
 * nullable string held in titleState. Each branch first asks the composer whether it must run; if
 * not, skipToGroupEnd keeps the previous output. Branches with a search bar remember a change
 * handler bound to titleState. The handler is rebuilt only when the state object changed or the
 * slot is still empty, so typing writes back into the same state. Branches 1 and 2 emit a column
 * node by hand and then compose their children inside it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableState
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * Acts as a three-argument composable lambda: an unused scope, the Composer and the changed-flags
 * Int. Both titleState and kind are fixed per instance, and invoke returns Unit whenever it
 * completes.
 */
class ReaderScreenContent(
    @JvmField val titleState: MutableState<Any?>,
    @JvmField val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val nodeFactory = UiNodes.Constructor
        val topArrangement = Arrangement.Top
        val emptyModifier = EmptyModifier.instance
        // Composer.Empty is the marker a slot holds before anything has been remembered in it,
        // which is why the handler checks below compare against it by identity.
        val empty = Composer.Empty
        val composer = composerArg as Composer
        val changed = changedArg as Int
        when (kind.toInt()) {
            0 -> {
                // When changed and 0x11 equals 16, false goes to shouldExecute, together with bit
                // 0 of changed. For example, changed 16 gives 16 and false, while changed 17 gives
                // 17 and true; shouldExecute then decides whether the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value = titleState.value as String?
                    val stateChanged = composer.changed(titleState)
                    // The remembered slot survives recompositions. Rebuilding the handler when
                    // composer.changed reports a different titleState keeps it writing to the
                    // state object passed now, not to an older one.
                    var handler = composer.rememberedValue()
                    if (stateChanged || handler === empty) {
                        handler = TextChangeHandler(titleState, 28.toByte())
                        composer.updateRememberedValue(handler)
                    }
                    // The last two integers are fixed flag values handed through to searchBar
                    // unchanged.
                    CommonWidgets.searchBar(
                        value, handler as Function1<String, Unit>, "Filter by title, author or series…",
                        Padding.padding(Sizing.fillWidth(emptyModifier, 1.0f), 0.0f, 12.0f, 0.0f, 0.0f, 13),
                        null, 0.0f, true, composer, 1576320, 48,
                    )
                } else {
                    // Skipping leaves in place whatever this group emitted the last time it ran.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val padded = Padding.padding(emptyModifier, 0.0f, 18.0f, 0.0f, 4.0f, 5)
                    val policy = ColumnPolicies.columnMeasurePolicy(topArrangement, LayoutDefaults.startAlignment, composer, 0)
                    // The measure policy, key hash, composition locals and materialized modifier
                    // are all computed before startReusableNode, because the setters below need
                    // them once the node is current.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, padded)
                    composer.startReusableNode()
                    // A fresh node is created only while the composer is inserting new content. On
                    // recomposition the existing node is reused and then brought up to date by the
                    // setters.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setters must run after the node exists and before any child is composed,
                    // since each one writes a property onto the current node.
                    ComposerSetters.set(composer, policy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    // Children follow in order: the title, a 12-unit spacer, then the search bar,
                    // all inside the column node.
                    CommonWidgets.titleBar("Browse All Series", null, null, composer, 6, 6)
                    UiHelpersKt.Spacer(composer, Sizing.height(emptyModifier, 12.0f))
                    val value = titleState.value as String?
                    val stateChanged = composer.changed(titleState)
                    var handler = composer.rememberedValue()
                    if (stateChanged || handler === empty) {
                        // Byte 1 selects the handler variant here; branch 2 builds the same class
                        // with 0.
                        handler = SearchChangeHandler(titleState, 1.toByte())
                        composer.updateRememberedValue(handler)
                    }
                    CommonWidgets.searchBar(
                        value, handler as Function1<String, Unit>, "Search by series name or author",
                        Sizing.fillWidth(emptyModifier, 1.0f), null, 0.0f, false, composer, 3456, 112,
                    )
                    // endNode closes the node opened by startReusableNode, so the children above
                    // end up nested inside the column.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val padded = Padding.padding(emptyModifier, 0.0f, 18.0f, 0.0f, 4.0f, 5)
                    val policy = ColumnPolicies.columnMeasurePolicy(topArrangement, LayoutDefaults.startAlignment, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, padded)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, policy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    // Uses the same column setup as branch 1, with a different title and an extra
                    // section heading after the search bar.
                    CommonWidgets.titleBar("Browse All Authors", null, null, composer, 6, 6)
                    UiHelpersKt.Spacer(composer, Sizing.height(emptyModifier, 12.0f))
                    val value = titleState.value as String?
                    val stateChanged = composer.changed(titleState)
                    var handler = composer.rememberedValue()
                    if (stateChanged || handler === empty) {
                        handler = SearchChangeHandler(titleState, 0.toByte())
                        composer.updateRememberedValue(handler)
                    }
                    CommonWidgets.searchBar(
                        value, handler as Function1<String, Unit>, "Search by author name…",
                        Sizing.fillWidth(emptyModifier, 1.0f), null, 0.0f, false, composer, 3456, 112,
                    )
                    val style = StringResources.sectionTitle
                    val color = ColorPalette.accent
                    TextWidgets.text(
                        "Authors in your library", Padding.padding(emptyModifier, 0.0f, 16.0f, 0.0f, 0.0f, 13),
                        color, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 54, 0, 131064,
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // value is not used
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the exact string Bookmarks selects the bookmark hint. Any other value,
                    // including null, shows the highlight hint.
                    val message = if (titleState.value as String? == "Bookmarks") {
                        "Tap the bookmark at the top to mark a page."
                    } else {
                        "Select text, then choose Highlight or Note."
                    }
                    val style = StringResources.body
                    val color = ColorPalette.muted
                    TextWidgets.text(
                        message, Padding.padding(emptyModifier, 20.0f), color,
                        0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value = titleState.value as String?
                    val message = value ?: "No chapters yet."
                    val style = StringResources.body
                    val color = ColorPalette.muted
                    TextWidgets.text(
                        message, Padding.paddingSymmetric(emptyModifier, 0.0f, 16.0f, 1), color,
                        0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here, including negative bytes, because toInt
                // keeps the sign.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value = titleState.value as String?
                    val modifier = Padding.padding(Sizing.fillWidth(emptyModifier, 1.0f), 0.0f, 14.0f, 0.0f, 6.0f, 5)
                    val stateChanged = composer.changed(titleState)
                    var handler = composer.rememberedValue()
                    if (stateChanged || handler === empty) {
                        handler = FilterChangeHandler(titleState, 0.toByte())
                        composer.updateRememberedValue(handler)
                    }
                    val onValueChange = handler as Function1<String, Unit>
                    // This second rememberedValue call reads the next slot, so the order of the
                    // two reads must stay the same on every composition. This slot is checked only
                    // for emptiness, so the trailing action is not rebuilt when titleState
                    // changes.
                    var trailing = composer.rememberedValue()
                    if (trailing === empty) {
                        trailing = FieldActionHandler(14.toByte())
                        composer.updateRememberedValue(trailing)
                    }
                    CommonWidgets.searchBar(
                        value, onValueChange, "Title, author…", modifier, trailing as Function0<Unit>,
                        0.0f, true, composer, 1600896, 32,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned to satisfy the Function3 result type.
        return Unit
    }
}
