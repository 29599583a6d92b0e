/*
 * Exposes Compose's saveable state registry composition local as a static field for Java code.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry

object SaveableLocals {
    @JvmField val REGISTRY: ProvidableCompositionLocal<SaveableStateRegistry?> = LocalSaveableStateRegistry
}
