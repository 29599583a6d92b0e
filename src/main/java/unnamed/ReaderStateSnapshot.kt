package unnamed

import kotlinx.coroutines.channels.Channel

/** ReadiumCSS variables by name (such as "--USER__fontSize"); a null value leaves the variable unset. */
data class CssVariables(val values: Map<String, String?> = emptyMap()) {
    fun toCssProperties(): Map<String, Any> = values.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
}

/** The CSS state of the EPUB resources: the user's settings and the layout's ReadiumCSS settings. */
data class ReaderStateSnapshot(val styleSettings: CssVariables = CssVariables(), val layoutSettings: CssVariables = CssVariables())

/** The EPUB navigator's model: the commands (scripts to run) it sends to its web views. */
class ProgressSync {
    val commands: Channel<Action> = Channel(Channel.UNLIMITED)
}

/** Where a navigator script runs. */
object ScopeConstants {
    /** Every loaded resource, where style changes go. */
    @JvmField
    val STYLE: ScriptScope = object : ScriptScope() {
        override fun toString(): String = "LoadedResources"
    }
}

/** A script with the scope it runs in. */
fun Command(script: String, scope: Any): Command.Inline = Command.Inline(script, scope)
