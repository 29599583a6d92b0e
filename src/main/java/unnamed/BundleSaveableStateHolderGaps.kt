package unnamed

import androidx.collection.MutableScatterMap
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateRegistry

/** The holder's registries of the keys now shown, by key. */
@Suppress("UNCHECKED_CAST")
val BundleSaveableStateHolder.registry: MutableScatterMap<Any?, Any?> get() = spec as MutableScatterMap<Any?, Any?>

/** Compose's saveable-state provider dispose: a key leaving keeps its registry's saved values. */
class SavedStateDisposal(
    private val holder: BundleSaveableStateHolder,
    private val key: Any?,
    private val provider: Any?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : DisposableEffectResult {
    override fun dispose() {
        if (holder.registry.remove(key) === provider) {
            val saved = (provider as? SaveableStateRegistry)?.performSave() ?: return
            @Suppress("UNCHECKED_CAST")
            val values = holder.values as MutableMap<Any?, Any?>
            if (saved.isEmpty()) values.remove(key) else values[key] = saved
        }
    }
}
