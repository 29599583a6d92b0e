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
