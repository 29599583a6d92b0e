package unnamed

import android.os.Bundle
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The saveable state registry of one key of a state holder, seeded with the values restored for that key; also the
 * key's SavedStateRegistryOwner (Compose's SaveableStateRegistryWrapper), its saved state kept in the registry.
 */
class MapValueSource private constructor(private val registry: SaveableStateRegistry) :
    SaveableStateRegistry by registry, SavedStateRegistryOwner {
    constructor(restored: Map<String, List<Any?>>?, canBeSaved: (Any) -> Boolean) : this(SaveableStateRegistry(restored, canBeSaved))

    private val controller = SavedStateRegistryController.create(this)
    override val lifecycle: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val savedStateRegistry: SavedStateRegistry get() = controller.savedStateRegistry

    init {
        controller.performAttach()
        controller.performRestore(registry.consumeRestored(KEY) as Bundle?)
        registry.registerProvider(KEY) { Bundle().also { controller.performSave(it) }.takeUnless { it.isEmpty } }
    }

    private companion object {
        const val KEY = "androidx.savedstate.SavedStateRegistry"
    }
}
