package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The configuration's value for [key], or null when it has none. */
fun <T> SemanticsConfiguration.getOrNull(key: SemanticsPropertyKey<T>): T? = getOrElseNullable(key) { null }

/** rememberSaveable's side effect: hands the holder the latest saver, registry, key, value and inputs. */
fun CapturedActions(
    holder: SaveableHolder, saver: Saver<Any?, Any>, registry: SaveableStateRegistry?, key: String, value: Any?, inputs: Array<Any?>,
): Function0<Unit> = { holder.update(saver, registry, key, value, inputs) }

/** The rule of DeferredAction2's kind 3 (pending): a new saver (by identity) or key re-registers the provider. */
fun SaveableHolder.update(saver: Saver<Any?, Any>, registry: SaveableStateRegistry?, key: String, value: Any?, inputs: Array<Any?>) {
    var outdated = false
    if (this.saver !== saver) {
        this.saver = saver
        outdated = true
    }
    if (this.key != key) {
        this.key = key
        outdated = true
    }
    this.registry = registry
    this.value = value
    this.inputs = inputs
    if (entry != null && outdated) {
        entry?.unregister()
        entry = null
        register()
    }
}
