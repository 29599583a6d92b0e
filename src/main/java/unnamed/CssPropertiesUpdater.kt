/*
 * Compares a new reader snapshot with the stored one and, if the style or layout settings changed,
 * sends one script command that sets the changed CSS properties in the web view. It then stores
 * the new snapshot as the current one.
 */
package unnamed

import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun CssPropertiesUpdater(
    newState: ReaderStateSnapshot,
    state: Ref.ObjectRef<ReaderStateSnapshot>,
    webView: ProgressSync,
) {
    val properties: MutableMap<String, Any> = mutableMapOf()

    val oldStyleSettings = state.element.styleSettings
    val newStyleSettings = newState.styleSettings
    val oldLayoutSettings = state.element.layoutSettings
    val newLayoutSettings = newState.layoutSettings

    if (oldStyleSettings != newStyleSettings) {
        properties.putAll(newState.styleSettings.toCssProperties())
    }
    if (oldLayoutSettings != newLayoutSettings) {
        properties.putAll(newLayoutSettings.toCssProperties())
    }
    // Nothing is sent when neither group changed, but the snapshot is still replaced below. When
    // both groups changed, layout keys overwrite style keys of the same name.
    if (properties.isNotEmpty()) {
        webView.commands.send(
            RunScript(
                Command(
                    "readium.setCSSProperties(${JSONObject(properties.toMap())});",
                    ScopeConstants.STYLE,
                )
            )
        )
    }
    state.element = newState
}
