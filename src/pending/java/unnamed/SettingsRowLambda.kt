/*
 * Wraps a settings-row call as a two-argument composable lambda: invoke takes the composer and a
 * changed-flags number, ignores that number and forwards the captured fields to
 * RowComposables.settingsRow with fixed flags.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class SettingsRowLambda(
    @JvmField val enabled: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val itemState: ItemState,
    @JvmField val callbackOwner: CallbackOwner,
    @JvmField val label: String,
    @JvmField val colors: ColorPalette,
    changedFlags: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    public override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        val flags = Composer.updateChangedFlags(1572871)
        RowComposables.settingsRow(enabled, modifier, itemState, callbackOwner, label, colors, composer, flags)
    }
}
