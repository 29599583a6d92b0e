package unnamed

import android.content.Context

// The settings writes of MainActionInvoker (the switches' and pickers' callbacks; the first commit's account and
// update panel calls it ContextSettingToggle). Each update is a transform of the state it is applied to.

object CoroutineUtils {
    /** Applies [update] to the app's settings; the store saves the result. */
    @JvmStatic
    fun updateSettings(context: Context, update: (Any?) -> Any?) =
        (getAppContainer(context).appHost.holder as EventSink).updateState(update)
}

/**
 * One of the account's sync switches, by id: 0 comics & manga, 1 the book library, 2 reading progress, 3 uploads on
 * mobile data (MainActionInvoker's kinds 0-3 pass them as the panel's switches are numbered: 0, 3, 1, 2).
 */
class PrefUpdate(private val id: Int, private val on: Boolean) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as AppSettings).run {
        when (id) {
            0 -> copy(account = account?.copy(syncManga = on))
            1 -> copy(account = account?.copy(syncLibrary = on))
            2 -> copy(account = account?.copy(syncProgress = on))
            else -> copy(account = account?.copy(uploadOnMobileData = on))
        }
    }
}

/**
 * A switch's value: kind 14 is "Download updates automatically" (the update panel's switch, MainActionInvoker kind
 * 21). No caller names the switches of kinds 11, 13 and 15, so no setting is known for them.
 */
class BooleanSettingUpdate(private val kind: Int, private val on: Boolean) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        14 -> (state as AppSettings).copy(autoUpdateApp = on)
        else -> throw IllegalStateException("No setting of kind $kind")
    }
}

/** The comics reader defaults' one number setting that is a Float: the auto-scroll time (applied through observeKey). */
class FloatUpdate(private val value: Float, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as MangaReaderPrefs).copy(autoScrollSeconds = value)
}

/** The screen the app opens on. */
class StartScreenAction(private val screen: StartScreen, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as AppSettings).copy(startScreen = screen)
}

/** [transform] applied as [StateTransform]'s [mode] with no key (mode 4: the comics reader defaults, as observeKey). */
fun StateTransform(transform: (Any?) -> Any?, mode: Int): StateTransform = StateTransform(mode.toByte(), null, transform)
