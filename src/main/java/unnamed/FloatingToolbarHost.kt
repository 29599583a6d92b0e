/*
 * Holds a floating toolbar's view, click and dismiss callbacks, current action mode and selection
 * state, and runs its suspend work as a mutation through the host's own coordinator.
 */
package unnamed

import android.view.ActionMode
import android.view.View
import kotlinx.coroutines.coroutineScope

class FloatingToolbarHost(
   @JvmField val view: View,
   @JvmField val onItemClick: (Any?) -> Unit,
   @JvmField val onDismiss: () -> Unit
) : SaveManager {
   @JvmField var actionMode: ActionMode? = null
   @JvmField var selectionState: ToolbarSelection? = null
   @JvmField var pendingDismiss: Runnable? = null
   @JvmField val mutex = MutationCoordinator()
   @JvmField val lazyLayout = LazyRef(HostLambda(this, 0))
   @JvmField val showAction = HostLambda(this, 1)
   @JvmField val hideAction = HostLambda(this, 2)

   /**
    * Wraps the work in a ListenerScope bound to this host and the given scope, then runs it at
    * default priority through the shared mutex inside a fresh coroutineScope.
    */
   override suspend fun runSuspend(w: MangaScope) {
      val block = ListenerScope(this, w, null, 2)
      val priority = MutationPriority.Default
      val coordinator = this.mutex
      coroutineScope(MutateBlock(priority, coordinator, block, null))
   }
}
