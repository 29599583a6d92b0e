package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The saved-state registry's recreator (LambdaDispatcher2 kind 8 adds it on attach): on create it
 * runs onRecreated of every AutoRecreated class the registry saved for restart, then leaves.
 */
class LifecycleCallback(private val owner: LifecycleOwner, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) return
        source.lifecycle.removeObserver(this)
        val registryOwner = owner as SavedStateRegistryOwner
        val restored = registryOwner.savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter") ?: return
        val classes = restored.getStringArrayList("classes_to_restore") ?: return
        for (name in classes) {
            val type = Class.forName(name, false, javaClass.classLoader).asSubclass(SavedStateRegistry.AutoRecreated::class.java)
            val constructor = type.getDeclaredConstructor().apply { isAccessible = true }
            constructor.newInstance().onRecreated(registryOwner)
        }
    }
}
