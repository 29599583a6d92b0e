package unnamed

import androidx.compose.runtime.saveable.autoSaver

object ComposeShared {
    /** The saver rememberSaveable uses when none is given: values the registry can save as they are. */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val AUTO_SAVER: StateSaver = autoSaver<Any?>() as StateSaver
}
