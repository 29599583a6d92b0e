/*
 * Exposes Compose's LocalContext as a plain static field that Java code can read.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalContext

object ContextLocals {
    @JvmField val CONTEXT: ProvidableCompositionLocal<android.content.Context> = LocalContext
}
