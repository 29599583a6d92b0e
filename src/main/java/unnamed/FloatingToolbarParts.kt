package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext

// The floating text toolbar's parts: the menu callback, show/hide, and the showing session.

/** The data the toolbar shows: Compose's text context menu data provider. */
typealias ToolbarSelection = MangaScope

/** Builds its value on first access; reset drops it. The running show session is kept to cancel it. */
class LazyRef(private val factory: () -> Any?) {
    private var built: Any? = null
    var activeSession: Job? = null

    val value: Any?
        get() = built ?: factory().also { built = it }

    fun reset() {
        activeSession = null
        built = null
    }
}

/** The action mode callback: one menu entry per item of the selection's data. */
class ToolbarMenuCallback(private val host: FloatingToolbarHost) : ActionMode.Callback2() {
    private fun items(): List<TextContextMenuItem> =
        host.selectionState?.data()?.components?.filterIsInstance<TextContextMenuItem>() ?: emptyList()

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = onPrepareActionMode(mode, menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.clear()
        items().forEachIndexed { index, item -> menu.add(0, index, index, item.label) }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val clicked = items().getOrNull(item.itemId) ?: return false
        host.onItemClick(clicked)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        host.actionMode = null
        host.onDismiss()
    }

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        outRect.set(0, 0, view.width, view.height)
    }
}

/** kind 0: builds the menu callback; 1: shows the toolbar (or refreshes it); 2: hides it. */
class HostLambda(private val host: FloatingToolbarHost, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ToolbarMenuCallback(host)
        1 -> {
            val mode = host.actionMode
            if (mode != null) mode.invalidate()
            else host.actionMode = host.view.startActionMode(host.lazyLayout.value as ActionMode.Callback, ActionMode.TYPE_FLOATING)
        }
        else -> {
            host.actionMode?.finish()
            host.actionMode = null
        }
    }
}

/** Shows the toolbar for the data provider until the session is cancelled, then hides it. */
class ListenerScope(
    private val host: FloatingToolbarHost,
    private val provider: MangaScope,
    private val completion: Any?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        host.selectionState = provider
        host.lazyLayout.activeSession = currentCoroutineContext()[Job]
        try {
            host.showAction()
            awaitCancellation()
        } finally {
            host.hideAction()
            host.selectionState = null
        }
    }
}
