@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.Context
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.OverscrollFactory
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

// The overscroll gaps of the compose widgets (E2's part): Compose's overscroll local, factory and effect under the names the compiled code gives them.

/** A composition local whose default comes from [defaultFactory], provided statically (Compose's staticCompositionLocalOf). */
class ApiClient(defaultFactory: () -> Any?) : ProvidableCompositionLocal<Any?>(defaultFactory) {
    override fun defaultProvidedValue(value: Any?): ProvidedValue<Any?> =
        ProvidedValue(this, value, value == null, null, null, null, false)
}

/** The overscroll effect a scrollable draws (Compose's OverscrollEffect). */
interface ConfigHandle : OverscrollEffect

/** Compose's edge-effect overscroll (AndroidEdgeEffectOverscrollEffect) for a context, density, glow colour (packed) and glow padding. */
class DefaultConfigHandle(context: Context, density: Density, glowColor: Long, glowDrawPadding: PaddingValues) :
    ConfigHandle, OverscrollEffect by AndroidEdgeEffectOverscrollEffect(context, density, Color(glowColor.toULong()), glowDrawPadding)

/** The overscroll factory of a composition (Compose's AndroidEdgeEffectOverscrollFactory): its effect's context, density, glow colour and padding. */
data class ConfigSpec(
    @JvmField val first: Context,
    @JvmField val second: Density,
    @JvmField val third: Long,
    @JvmField val fourth: PaddingValues,
) : OverscrollFactory {
    override fun createOverscrollEffect(): OverscrollEffect = DefaultConfigHandle(first, second, third, fourth)
}
