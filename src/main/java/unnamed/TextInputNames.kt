package unnamed

import android.os.Build
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

typealias DensitySpec = androidx.compose.ui.unit.Density
typealias FontResolver = androidx.compose.ui.text.font.FontFamily.Resolver
/** The platform's text input session of a focused text field. */
typealias TextInputSession = androidx.compose.ui.platform.PlatformTextInputSession
typealias AxisOrientation = androidx.compose.foundation.gestures.Orientation

/** The recomposer's lifecycle states, ordered from shut down to active. */
typealias ServiceState = androidx.compose.runtime.Recomposer.State

/** Stylus handwriting goes through the input method from API 34 on. */
object HandwritingSupport {
    @JvmField
    val isSupported: Boolean = Build.VERSION.SDK_INT >= 34
}

object FlowUtils {
    /** Emits the block's value, again each time a snapshot state it read changes. */
    @JvmStatic
    fun fromSnapshot(block: () -> Any?): Flow<Any?> = snapshotFlow(block)
}
