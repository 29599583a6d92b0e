package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/** A value remembered with a saver; it saves through the registry's rules. */
class SaveableHolder(
    @JvmField var saver: Saver<Any?, Any>,
    @JvmField var registry: SaveableStateRegistry?,
    @JvmField var value: Any?,
) : SaverScope {
    override fun canBeSaved(value: Any): Boolean = registry?.canBeSaved(value) ?: true
}

/** Saver.save in the form compiled callers use: the scope as the first argument. */
fun <T, S : Any> Saver<T, S>.save(scope: SaverScope, value: T): S? = with(this) { scope.save(value) }
