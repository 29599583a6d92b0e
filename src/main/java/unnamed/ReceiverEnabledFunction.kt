/*
 * Tells whether a component is enabled. An explicit stored setting decides at once; otherwise the
 * receiver's manifest flag is looked up and cached per component in PackageComponentToggler.cache.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager

object ReceiverEnabledFunction : Function2<PackageManager, ComponentName, Boolean> {
    override fun invoke(manager: PackageManager, componentName: ComponentName): Boolean {
        val setting = manager.getComponentEnabledSetting(componentName)
        if (setting != 0) {
            // Only setting 1 counts as enabled, so every other non-zero setting returns false.
            return setting == 1
        }
        // Default state: the manifest value decides, cached per component
        val cache = PackageComponentToggler.cache
        synchronized(cache) {
            cache[componentName]?.let { return it }
        }
        // The lock is not held during the lookup, so two threads may both query the manager and
        // both store a result.
        var enabled = false
        try {
            manager.getReceiverInfo(componentName, 512)?.let {
                enabled = it.enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A component missing from the manifest is logged, and false is still cached for it.
            WorkLogger.get().error(PackageComponentToggler.TAG, componentName.className + " could not be found in manifest", e)
        }
        synchronized(cache) {
            cache[componentName] = enabled
        }
        return enabled
    }
}
