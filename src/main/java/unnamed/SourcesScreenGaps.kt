package unnamed

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// The Discover tab's sources screen (CommonUtils.sourcesScreen) joined to the manga sources job:
// its model is the source search (SwitchedLambda case 10 restarts the screen with one), its
// repository the manga manager, its preferences the manga state.

typealias LibraryViewModel = SourceSearchViewModel

typealias SourcePreferences = MangaState

/** The sources screen's first-run actions are the manga manager's: 4 sets up the defaults, 5 skips. */
typealias RepositoryAction = TrustedSignatures

typealias CommonUi = UnitsAndLists

val SourceSearchViewModel.results: StateFlow<List<SourceResults>> get() = resultsState

val SourceSearchViewModel.query: StateFlow<String> get() = queryState

/** The running search stops and its results go, so hits of an earlier query don't stay under an empty field. */
fun SourceSearchViewModel.clearResults() {
    searchJob?.cancel()
    resultsState.value = emptyList()
}

/**
 * A source's More results or Retry runs under the search job, so that Stop (StopTask 0) and a new search end it too;
 * once the search has ended, the load is the search job.
 */
fun SourceSearchViewModel.launchInSearch(block: suspend () -> Unit) {
    val search = searchJob
    if (search != null && search.isActive) viewModelScope.launch(search) { block() } else searchJob = viewModelScope.launch { block() }
}

private val loadingFlows = WeakHashMap<SourceSearchViewModel, StateFlow<Set<String>>>()
private val failureFlows = WeakHashMap<SourceSearchViewModel, StateFlow<List<SourceResults>>>()
private val updateFlows = WeakHashMap<MangaDownloadManager, StateFlow<List<SourceInfo>>>()

/** The ids of the sources whose search is still running (the header counts them). */
val SourceSearchViewModel.loading: StateFlow<Set<String>>
    get() = synchronized(loadingFlows) {
        loadingFlows.getOrPut(this) {
            resultsState.map { r -> r.filter { it.loading }.mapTo(LinkedHashSet()) { it.source.id.toString() } }
                .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
        }
    }

/** The sources whose search ended with an error. */
val SourceSearchViewModel.failures: StateFlow<List<SourceResults>>
    get() = synchronized(failureFlows) {
        failureFlows.getOrPut(this) {
            resultsState.map { r -> r.filter { it.error != null } }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        }
    }

val MangaDownloadManager.preferences: StateFlow<MangaState> get() = mangaState

val MangaDownloadManager.sources: StateFlow<List<SourceInfo>> get() = combinedState

/** The packages of the extensions being installed. */
val MangaDownloadManager.pendingInstalls: StateFlow<Set<String>> get() = enabledSourcesState

/** The sources whose extension has an update. */
val MangaDownloadManager.availableUpdates: StateFlow<List<SourceInfo>>
    get() = synchronized(updateFlows) {
        updateFlows.getOrPut(this) {
            combinedState.map { s -> s.filter { it.updateAvailable } }.stateIn(scope, SharingStarted.Eagerly, emptyList())
        }
    }

/** The first-run hint is gone once the source setup was done or skipped. */
val MangaPrefs.hintDismissed: Boolean get() = setupDone

val SourceInfo.language: String get() = lang

/** The sources the search counts as ready: those whose extension is installed. */
val SourceInfo.pinned: Boolean get() = installed

class MangaAccess(@JvmField val repository: MangaDownloadManager)

object AppSupport {
    @JvmStatic fun from(context: Context): MangaAccess = MangaAccess(getAppContainer(context).mangaDownloads)
}

object OwnerLocals {
    /** LocalViewModelStoreOwner's value: the owner set on the composing view's tree. */
    @JvmField val localOwner: CompositionLocal<ViewModelStoreOwner?> =
        compositionLocalWithComputedDefaultOf { LocalView.currentValue.findViewTreeViewModelStoreOwner() }
}

object ExtrasHelper {
    @JvmStatic fun defaultExtras(owner: ViewModelStoreOwner): CreationExtras = ViewModelProviders.getDefaultCreationExtras(owner)
}

object ViewModels {
    /** Compose's viewModel(): the owner's model of [type] (under [key] if given), made by the owner's default factory. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun viewModel(type: KClass<out ViewModel>, owner: ViewModelStoreOwner, key: String?, extras: CreationExtras, composer: Composer): ViewModel {
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: ViewModelProvider.AndroidViewModelFactory()
        val provider = ViewModelProvider.create(owner.viewModelStore, factory, extras)
        return if (key != null) provider[key, type] else provider[type]
    }
}

fun Sizes.fillSize(modifier: Modifier, fraction: Float): Modifier = Sizing.fillSize(modifier, fraction)

/** PaddingValues with the top left out (mask bit 1); the callers give start, end and bottom. */
fun UiHelpers.paddingValues(start: Float, end: Float, bottom: Float, mask: Int): PaddingValues =
    Spacing.paddingValuesDefault(start, end, bottom, mask)

fun UiHelpers.alertDialog(
    onDismiss: Function0<*>, confirmButton: Any?, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
    shape: androidx.compose.ui.graphics.Shape?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long,
    properties: androidx.compose.ui.window.DialogProperties?, composer: Composer, changed: Int, default: Int,
) = MaterialDialogs.alertDialog(
    onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, iconColor, titleColor, textColor,
    properties, composer, changed, default,
)

/** The sources screen's restart: SwitchedLambda case 10 replays the query, onOpen and the model. */
fun ScreenRestarter(query: String, onOpen: Function1<*, *>, model: SourceSearchViewModel?, changed: Int): SwitchedLambda =
    SwitchedLambda(query, onOpen, model, changed)

/** Kind 29 orders source language codes by their display name. */
class SortLambda(private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind.toInt()) {
        29 -> CommonUtils.languageDisplayName(a as String).compareTo(CommonUtils.languageDisplayName(b as String))
        else -> throw IllegalArgumentException("SortLambda kind $kind")
    }
}

/** Does nothing (kind 17: the hint dialog's outside dismiss). */
class EmptyAction(@Suppress("unused") private val kind: Byte) : () -> Unit {
    override fun invoke() {}
}

/**
 * The sources screen's effects. Kind 5: the route's query (q=) becomes the model's query and is
 * searched; kind 6: the visible sources changed, so the current query is searched again.
 */
class EffectTask(
    private val value: Any?, private val model: SourceSearchViewModel, @Suppress("unused") private val queryState: State<Any?>,
    @Suppress("unused") private val completion: Any?, private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (kind.toInt()) {
            5 -> model.search(value as String)
            // The model's own query, which kind 5 may have set in this frame, before the screen's state shows it.
            else -> model.search(model.queryState.value)
        }
        return Unit
    }
}

/** The sources dialog closed: it is hidden and the current query searched over the chosen sources. */
class DialogDismiss(
    private val model: SourceSearchViewModel, private val showDialog: MutableState<Any?>, private val queryState: State<Any?>,
    @Suppress("unused") private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        model.search(queryState.value as String)
    }
}

/** The hint's "choose" action: the first-run setup counts as done and the sources dialog opens. */
class DialogOpener(
    private val repository: MangaDownloadManager, private val showDialog: MutableState<Any?>, @Suppress("unused") private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        repository.mangaStore.update(StoreUpdate(22))
        showDialog.value = true
    }
}

/** The hint banner's restart (kind 2): replays the three callbacks. */
class BannerButtons(
    private val onDismiss: Function0<*>, private val onOpen: Function0<*>, private val onConfirm: Function0<*>,
    private val changed: Int, private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /** Kind 3: the hint dialog's buttons (its confirm slot). */
    constructor(onDismiss: Function0<*>, onOpen: Function0<*>, onConfirm: Function0<*>) : this(onDismiss, onOpen, onConfirm, 0, 3.toByte())

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        if (kind.toInt() == 3) return hintButtons(onDismiss, onOpen, onConfirm, composer)
        CommonUtils.hintBanner(onDismiss, onOpen, onConfirm, composer as Composer, Composer.updateChangedFlags(changed or 1))
        return Unit
    }
}
