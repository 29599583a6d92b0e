package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager

/** Enables or disables the app's own manifest components (WorkManager's receivers and services). */
object PackageComponentToggler {
    @JvmField
    val TAG = WorkLogger.tagWithPrefix("PackageManagerHelper")

    // Manifest-default enabled state per component, read from the package manager once.
    @JvmField
    val cache = HashMap<ComponentName, Boolean>()

    @JvmStatic
    fun setEnabled(
        manager: PackageManager,
        component: ComponentName,
        enabled: Boolean,
        isEnabled: (PackageManager, ComponentName) -> Boolean,
    ) {
        if (isEnabled(manager, component) == enabled) return
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        manager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
        WorkLogger.get().debug(TAG, component.className + " " + if (enabled) "enabled" else "disabled")
    }
}
