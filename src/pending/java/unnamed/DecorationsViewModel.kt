/*
 * Holds a reader screen's state: it loads saved preferences into a flow, derives the mapped and UI
 * states from it, and turns per-group decoration lists into script commands aimed at resources.
 * updateDecorations remembers the last list for each group, so each call is compared with the
 * previous one for that group.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class DecorationsViewModel(
	application: Application,
	server: AppGraph,
	val publication: ReaderInitData,
	scanResult: SavedPreferences,
	private val navigator: ReaderTheme,
	settings: ReaderSettings,
	private val importer: PublicationContext
) : BaseViewModel() {

	/**
	 * A mutable copy of the publication's templates, so the original map is left as it was.
	 */
	val decorationResolver: DecorationTemplates =
		DecorationTemplates(publication.config.decorationTemplates.toMutableMap())

	val decorationChannel: Channel<Any> = Channel(Channel.BUFFERED)

	val settingsState: PreferencesManager = PreferencesManager(server.core.preferencesStore, settings)
	private val _state: MutableStateFlow<ReaderPreferences> =
		MutableStateFlow(settingsState.loadPreferences(scanResult))
	/**
	 * Property initializers run in declaration order, so _state must be set before this line and
	 * before uiState reads it below.
	 */
	val state = mapState(_state, scopeOf(this), PreferencesMapper(this))

	val uiState = MutableStateFlow(
		buildReaderState(
			ReaderState(
				NavigatorTheme(
					null,
					ThemeStyle.Default,
					TextDirection.LTR
				),
				publication.metadata,
				NavigatorPreferences(),
				publication.readingOrder,
				listOf(),
				PublicationContext.INITIAL_HREF
			), _state.value, publication.defaults
		)
	)

	/**
	 * Keeps a subscription to uiState running in scopeOf(this).
	 */
	init {
		var finalValue = uiState.value
		uiState
			.onEach { finalValue = uiState.value }
			.launchIn(scope = scopeOf(this))
	}

	private val decorationsByGroup: LinkedHashMap<String, List<Any?>> = LinkedHashMap()
	private val groupStates: LinkedHashMap<String, Any?> =
		LinkedHashMap()

	/**
	 * An empty list produces one clear command for all resources. Otherwise the old and new lists
	 * are diffed on Dispatchers.Default, and each Href's changes become one command. A group whose
	 * script is null is skipped.
	 */
	suspend fun updateDecorations(newDecorations: ArrayList<Any?>, group: String): List<Command> {
		val oldDecorations: List<Any?> = decorationsByGroup.getOrDefault(group, listOf())
		val targetDecorations = newDecorations.toList()
		// The new list is stored before the diff, so the next call compares against it.
		decorationsByGroup[group] = targetDecorations
		val result: MutableList<Command> = ArrayList()
		if (targetDecorations.isEmpty()) {
			val js = "requestAnimationFrame(function () { readium.getDecorations('$group').clear(); });"
			result.add(Command(js, AllResources))
			return result
		}

		// Changes are computed off the main thread and grouped by resource
		val changes: Map<Href, List<Any?>> = withContext(Dispatchers.Default) {
			ColorMath.calculate(oldDecorations, targetDecorations)
		}
		for ((id, action) in changes) {
			val itemAction =
				ColorMath.scriptForGroup(action, group, decorationResolver) ?: continue
			val command = Command(itemAction, ResourceTarget(id))
			result.add(command)
		}

		return result
	}

	/**
	 * The light theme reads lightSetting and any other theme reads defaultSetting. Each Tristate
	 * maps one-to-one to a ToggleMode.
	 */
	val themeMode: ToggleMode get() = when (navigator) {
		ReaderTheme.Light -> when (_state.value.lightSetting) {
			Tristate.AUTO -> ToggleMode.AUTO
			Tristate.OFF -> ToggleMode.OFF
			Tristate.ON -> ToggleMode.ON
		}
		else -> when (_state.value.defaultSetting) {
			Tristate.AUTO -> ToggleMode.AUTO
			Tristate.OFF -> ToggleMode.OFF
			Tristate.ON -> ToggleMode.ON
		}
	}

	/**
	 * An absolute href is returned unchanged. A relative one is resolved against the manifest
	 * base, or DEFAULT_BASE_HREF when that is null.
	 */
	fun resolveUrl(style: ResourceLink): AbsoluteHref {
		return when (val value = style.toHref()) {
			is AbsoluteHref -> value
			is RelativeHref -> (importer.manifest.baseHref() ?: PublicationContext.DEFAULT_BASE_HREF)
				.resolve(style.toHref())
		}
	}
}
