package unnamed

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.Composer as RealComposer

// The navigation host's and top bar's parts that name the block's classes.

val AppContainer.categoryDao: MangaDownloadManager get() = mangaDownloads

val MangaDownloadManager.categoryFlow: StateFlow<MangaState> get() = mangaState

/** The series in the manga library. */
val MangaState.libraryItems: List<Series> get() = series.values.filter { it.inLibrary }

val ChapterDownload.status: DownloadState get() = state

/** NavigationHost's box content: [content] with the navigation state provided. */
class sn(val navState: AppNavController, val content: ComposerContent, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            CompositionLocalProvider(LocalNavigationState provides navState) { content.invoke(currentComposer, 0) }
        }
        return Unit
    }
}

/** Restart of NavigationHost. */
class uc(val navState: AppNavController, val content: ComposerContent, val changed: Int, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        NavigationHost(navState, content, Composer.of(composer), updateChangedFlags(changed or 1))
        return Unit
    }
}

/** The top bar's search field click: open the search screen. */
class pn(val navState: AppNavController, val kind: Int) : () -> Unit {
    override fun invoke() = navState.navigate("search")
}

/** Restart of LibraryTopBar. */
class rn(val showMenuButton: Boolean, val onMenuClick: () -> Unit, val navState: AppNavController, val onNavigate: (String) -> Unit, val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        LibraryTopBar(showMenuButton, onMenuClick, navState, onNavigate, Composer.of(composer), updateChangedFlags(changed or 1))
        return Unit
    }
}

/** The account menu's content (DropdownMenu's column): ComposableLambda2 kind 1. */
fun fl2(navState: AppNavController, account: Any?, context: android.content.Context, showMenu: Any?, kind: Int) =
    ComposableLambda2(navState, account, context, showMenu, kind.toByte())
