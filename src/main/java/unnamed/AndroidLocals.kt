package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/** Compose's Android composition locals (the host Context and View), under the names the compiled screens read. */
object AndroidLocals {
    @JvmField val localContext: ProvidableCompositionLocal<Context> = LocalContext
    @JvmField val CONTEXT: ProvidableCompositionLocal<Context> = LocalContext
    @JvmField val context: ProvidableCompositionLocal<Context> = LocalContext
    @JvmField val localView: ProvidableCompositionLocal<View> = LocalView
    @JvmField val VIEW: ProvidableCompositionLocal<View> = LocalView
}
