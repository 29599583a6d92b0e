package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.contextmenu.internal.ProvideDefaultTextContextMenuDropdown
import androidx.compose.foundation.text.contextmenu.internal.ProvidePlatformTextContextMenuToolbar
import androidx.compose.foundation.text.contextmenu.internal.defaultTextContextMenuDropdown
import androidx.compose.foundation.text.contextmenu.internal.platformTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.runtime.Composer as RealComposer

// ShelfRuleHelpers.ScrollHost/FallbackScrollHost are foundation's text context menu host
// (ProvideDefaultPlatformTextContextMenuProviders): the "pager" is the dropdown menu provider, the
// "handler" the floating toolbar provider. These parts hand on to foundation's own.

object ScrollDefaults {
    /** The dropdown's menu block: foundation's default text context menu dropdown. */
    @JvmField val PAGER: Any? = null
}

/** The remembered dropdown provider (foundation's default dropdown for [ScrollDefaults.PAGER]). */
@Suppress("UNUSED_PARAMETER")
fun ShelfWidgets.rememberPager(menu: Any?, c: RealComposer, changed: Int): TextContextMenuProvider =
    c.produce { defaultTextContextMenuDropdown() }

/** The remembered floating toolbar provider, placed by the host's layout coordinates. */
@Suppress("UNUSED_PARAMETER")
fun MoreWidgets.rememberHandler(coordinates: Function0<*>, c: RealComposer, changed: Int): TextContextMenuProvider =
    c.produce { platformTextContextMenuToolbarProvider({ coordinates.invoke() as LayoutCoordinates }) }

/** A host under a provided dropdown: adds the floating toolbar. */
@Suppress("UNUSED_PARAMETER")
fun MoreWidgets.HostWithPager(modifier: Modifier, content: ComposableBlock, c: RealComposer, changed: Int) =
    c.emit { ProvidePlatformTextContextMenuToolbar(modifier) { content.invoke(currentComposer, 0) } }

object ScrollHosts {
    /** A host under a provided toolbar: adds the dropdown. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun HostWithHandler(modifier: Modifier, content: ComposableBlock, c: RealComposer, changed: Int) =
        c.emit { ProvideDefaultTextContextMenuDropdown(modifier) { content.invoke(currentComposer, 0) } }
}

/**
 * The fallback host's content: a box that records its layout coordinates in [state] and shows
 * [content], with the dropdown's menu anchored to it.
 */
class ScrollHostContent(
    private val modifier: Modifier, private val state: MutableState<Any?>, private val content: ComposableBlock,
    private val pager: Any?, private val coordinates: Function0<*>, private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as RealComposer
        if (c.shouldExecute((changed as Int) and 3 != 2, changed and 1)) {
            c.emit {
                Box(modifier.onGloballyPositioned { state.value = it }, propagateMinConstraints = true) {
                    content.invoke(currentComposer, 0)
                    (pager as? BasicTextContextMenuProvider)?.ContextMenu { state.value as LayoutCoordinates }
                }
            }
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}
