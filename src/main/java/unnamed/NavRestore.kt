package unnamed

import android.os.Bundle

// The nav controller's saved state as MainActionInvoker's kind 13 reads it back (AppRoot's saver restores the
// controller itself through restoreState).

/** One saved back stack entry. */
class BackStackEntryState(@JvmField val state: Bundle)

/** The parts of a saved controller state read so far; the controller gets them once its deep link flag is read. */
class NavRestoreCore {
    var navigatorStateToRestore: Bundle? = null
    var backStackToRestore: Array<Bundle>? = null
    val backStackStates = LinkedHashMap<String, ArrayDeque<BackStackEntryState>>()
    val backStackMap = LinkedHashMap<Int, String?>()

    /** The parts again under the keys NavController.restoreState reads. */
    fun toBundle(deepLinkHandled: Boolean) = Bundle().apply {
        navigatorStateToRestore?.let { putBundle("android-support-nav:controller:navigatorState", it) }
        backStackToRestore?.let { putParcelableArrayList("android-support-nav:controller:backStack", ArrayList(it.asList())) }
        if (backStackMap.isNotEmpty()) {
            putIntArray("android-support-nav:controller:backStackDestIds", backStackMap.keys.toIntArray())
            putStringArrayList("android-support-nav:controller:backStackIds", ArrayList(backStackMap.values.map { it ?: "" }))
        }
        if (backStackStates.isNotEmpty()) {
            putStringArrayList("android-support-nav:controller:backStackStates", ArrayList(backStackStates.keys))
            for ((id, entries) in backStackStates) {
                putParcelableArrayList("android-support-nav:controller:backStackStates:$id", ArrayList(entries.map { it.state }))
            }
        }
        putBoolean("android-support-nav:controller:deepLinkHandled", deepLinkHandled)
    }
}
