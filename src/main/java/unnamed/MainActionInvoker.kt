/*
 * Runs one single-argument callback chosen by the actionType byte fixed at construction. Each
 * branch casts its argument to the type it expects, so a wrong argument throws ClassCastException
 * before any work. Depending on the branch, it writes a preference or setting, starts book or
 * folder imports, opens a view intent, restores navigation state from a saved Bundle, or forwards
 * an update to the app host. Most branches return Unit. Branch 6 returns a new CacheMap, branch 13
 * returns the restored controller, and branch 5 returns null when a folder tree cannot be opened.
 * Imports add a COPYING item to booksFlow before launching the copy on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import top.almedor.plothaven.PlotHavenApp

class MainActionInvoker(
    private val context: Context,
    private val actionType: Byte
) : (Any?) -> Any? {
    /**
     * The byte is widened to Int for matching. Any value outside 0 to 20, including negative
     * bytes, falls to the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionType.toInt()) {
            0 -> {
                val isChecked = p1 as Boolean
                // Branches 0 to 3 write preference indexes 0, 3, 1 and 2 in that order, so
                // reordering branches changes which setting a switch writes.
                CoroutineUtils.updateSettings(context, PrefUpdate(0, isChecked))
                return Unit
            }
            1 -> {
                val isChecked = p1 as Boolean
                CoroutineUtils.updateSettings(context, PrefUpdate(3, isChecked))
                return Unit
            }
            2 -> {
                val isChecked = p1 as Boolean
                CoroutineUtils.updateSettings(context, PrefUpdate(1, isChecked))
                return Unit
            }
            3 -> {
                val isChecked = p1 as Boolean
                CoroutineUtils.updateSettings(context, PrefUpdate(2, isChecked))
                return Unit
            }
            4 -> {
                val uris = p1 as List<*>
                // An empty selection adds no items and launches no work.
                if (uris.isEmpty()) return Unit
                
                val repo = getAppContainer(context).library
                uris.forEach { uri ->
                    val uri = uri as Uri
                    // Appending nanoTime keeps ids distinct even when the same URI is picked twice
                    // in one batch or across batches.
                    val id = uri.toString() + System.nanoTime()
                    
                    // Try to get a name from the URI
                    val name = (repo.app as PlotHavenApp).contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) cursor.getString(0) else null
                    } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "Book"

                    // By this point the name has come from the provider's display-name column,
                    // else from the last path segment after its final slash, else "Book". The item
                    // is listed as COPYING before the launch, so it shows up at once. importBook
                    // then gets the same id, name and uri.
                    repo.booksFlow.update { it + ImportItem(id, name, ImportState.COPYING, null, null) }
                    (repo.scope as CoroutineScope).launch(Dispatchers.IO) {
                        repo.importBook(id, name, uri)
                    }
                }
                return Unit
            }
            5 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    val repo = getAppContainer(context).library
                    val id = uri.toString() + System.nanoTime()

                    // If no DocumentFile can be built from the tree URI, this branch returns null
                    // instead of Unit and adds no item.
                    val folder = androidx.documentfile.provider.DocumentFile.fromTreeUri(repo.app as PlotHavenApp, uri) ?: return null
                    val name = folder.name ?: "Audiobook"
                    repo.booksFlow.update { it + ImportItem(id, name, ImportState.COPYING, null, null) }
                    (repo.scope as CoroutineScope).launch(Dispatchers.IO) {
                        repo.importFolder(folder, id, name)
                    }
                }
                return Unit
            }
            6 -> {
                val source = p1 as ChapterSource
                // The cast only enforces the argument type. The result is a new CacheMap built
                // from the context alone.
                return CacheMap(context)
            }
            7 -> {
                // Branches 7 through 12 are identical: each opens a view intent for the string
                // argument with a null third argument.
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            8 -> {
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            9 -> {
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            10 -> {
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            11 -> {
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            12 -> {
                BackgroundModifiers.launchViewIntent(context, p1 as String, null)
                return Unit
            }
            13 -> {
                // Restores the navigation controller from its saved bundle
                val bundle = p1 as Bundle?
                val controller = TimeUtils.navBinding(context)
                if (bundle != null) {
                    // The class loader is set before any read, so parcelable entries in the bundle
                    // unpack with the app's classes.
                    bundle.classLoader = controller.context.classLoader
                }
                val core = controller.core
                val backStackStates = core.backStackStates
                if (bundle != null) {
                    // If the key is present but holds no bundle, SavedStateErrors.keyNotFound
                    // supplies the result. An absent key leaves nothing to restore.
                    val navigatorState: Bundle? = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        bundle.getBundle("android-support-nav:controller:navigatorState")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                    core.navigatorStateToRestore = navigatorState
                    core.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        ComposeUtils.getBundleList(bundle, "android-support-nav:controller:backStack").toTypedArray()
                    } else {
                        null
                    }
                    // Saved states are cleared only when a bundle is given, so stale state ids do
                    // not mix with the restored ones.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackIds")
                        // destIds and ids are parallel lists, and ids must have at least as many
                        // entries as destIds. An empty id is stored as null. For example, destIds
                        // [5, 7] with ids ["a", ""] map 5 to "a" and 7 to null.
                        var index = 0
                        for (destId in destIds) {
                            val nextIndex = index + 1
                            core.backStackMap[destId] = if (ids[index] != "") ids[index] else null
                            index = nextIndex
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackStates")
                        // Each state id names a further key with that id as a suffix. Ids whose
                        // key is missing are skipped.
                        for (stateId in stateIds) {
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:$stateId")) {
                                val entries = ComposeUtils.getBundleList(bundle, "android-support-nav:controller:backStackStates:$stateId")
                                // The deque is sized to the entry count and keeps the saved order
                                // of entries.
                                val deque = ArrayDeque<BackStackEntryState>(entries.size)
                                for (entry in entries) {
                                    deque.add(BackStackEntryState(entry))
                                }
                                backStackStates[stateId] = deque
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // Reading the flag with default false and then default true tells a missing
                    // key (false, then true, giving null) from a stored false. Both cases end as
                    // false in deepLinkHandled.
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val storedHandled: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null else handled
                    controller.deepLinkHandled = storedHandled ?: false
                }
                // The controller is returned even when no bundle was passed, in which case its
                // state is left untouched.
                return controller
            }
            14 -> {
                // Casting to a function type is unchecked at runtime, so a wrong argument fails
                // only when the host later calls it.
                val action = p1 as (Any?) -> Any?
                getAppContainer(context).appHost.observeKey(null, action)
                return Unit
            }
            15 -> {
                // Branches 15, 16, 17 and else push their update through the host holder as an
                // EventSink. Branches 14, 18, 19 and 20 go through observeKey with a null first
                // argument.
                val action = p1 as (Any?) -> Any?
                (getAppContainer(context).appHost.holder as EventSink).updateState(StateTransform(action, 4))
                return Unit
            }
            16 -> {
                val startScreen = p1 as StartScreen
                (getAppContainer(context).appHost.holder as EventSink).updateState(StartScreenAction(startScreen, 16))
                return Unit
            }
            17 -> {
                val showHidden = p1 as Boolean
                (getAppContainer(context).appHost.holder as EventSink).updateState(BooleanSettingUpdate(11, showHidden))
                return Unit
            }
            18 -> {
                val showFavoritedOnly = p1 as Boolean
                getAppContainer(context).appHost.observeKey(null, BooleanSettingUpdate(13, showFavoritedOnly))
                return Unit
            }
            19 -> {
                val playbackSpeed = p1 as Float
                // FloatUpdate takes the value first and the code second, the reverse of
                // BooleanSettingUpdate.
                getAppContainer(context).appHost.observeKey(null, FloatUpdate(playbackSpeed, 17))
                return Unit
            }
            20 -> {
                val showLastFinishedLast = p1 as Boolean
                getAppContainer(context).appHost.observeKey(null, BooleanSettingUpdate(15, showLastFinishedLast))
                return Unit
            }
            else -> {
                // Every unmatched action type lands here, so an unknown type writes setting 14
                // with its boolean argument.
                val showCompletedProgress = p1 as Boolean
                (getAppContainer(context).appHost.holder as EventSink).updateState(BooleanSettingUpdate(14, showCompletedProgress))
                return Unit
            }
        }
    }

}
