/*
 * Remembers one drawer controller in the composer's current slot, created closed on first
 * composition and reused afterwards.
 */
package unnamed

import androidx.compose.material3.DrawerValue

/** The app scaffold's drawer controller, remembered in the composition (rememberDrawerState). */
object StateMachineFactory {
    @JvmStatic
    fun rememberController(composer: androidx.compose.runtime.Composer): StateMachineController {
        var controller = composer.rememberedValue()
        // Empty means nothing is stored yet; recreating here would reset the drawer.
        if (controller === androidx.compose.runtime.Composer.Empty) {
            controller = StateMachineController(DrawerValue.Closed) {}
            composer.updateRememberedValue(controller)
        }
        return controller as StateMachineController
    }
}
