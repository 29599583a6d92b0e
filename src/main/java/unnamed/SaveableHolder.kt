package unnamed

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * rememberSaveable's holder: while remembered, it registers a provider under [key] that saves
 * [value] with [saver]; new inputs or a new key re-register it.
 */
class SaveableHolder(
    @JvmField var saver: Saver<Any?, Any>,
    @JvmField var registry: SaveableStateRegistry?,
    @JvmField var key: String,
    @JvmField var value: Any?,
    @JvmField var inputs: Array<Any?>,
) : SaverScope, RememberObserver {
    @JvmField var entry: SaveableStateRegistry.Entry? = null

    private val valueProvider: () -> Any? = {
        saver.save(this, requireNotNull(value) { "Value should be initialized" })
    }

    override fun canBeSaved(value: Any): Boolean = registry?.canBeSaved(value) ?: true

    fun register() {
        entry?.unregister()
        entry = registry?.let { r ->
            val v = valueProvider()
            require(v == null || r.canBeSaved(v)) { "$v cannot be saved using the current SaveableStateRegistry." }
            r.registerProvider(key, valueProvider)
        }
    }

    override fun onRemembered() = register()

    override fun onForgotten() {
        entry?.unregister()
    }

    override fun onAbandoned() {
        entry?.unregister()
    }
}

/** Saver.save in the form compiled callers use: the scope as the first argument. */
fun <T, S : Any> Saver<T, S>.save(scope: SaverScope, value: T): S? = with(this) { scope.save(value) }
