package unnamed

import kotlinx.serialization.Serializable

/** The screen the app opens on (AppSettings.startScreen). */
@Serializable
enum class StartScreen {
    HOME,
}
