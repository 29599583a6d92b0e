/*
 * Reports whether a component is enabled: an explicit setting answers directly, while the default
 * setting falls back to the manifest's service info, cached per component in a shared map.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager

public object ServiceEnabledCheck : (PackageManager, ComponentName) -> Boolean {

    override fun invoke(mgr: PackageManager, name: ComponentName): Boolean {
        val current = mgr.getComponentEnabledSetting(name)
        if (current == 0) {
            // Default state: the manifest decides; the answer is cached per component.
            synchronized(PackageComponentToggler.cache) {
                val cached = PackageComponentToggler.cache[name]
                if (cached != null) {
                    return cached
                }
            }
            var enabled = false
            try {
                // A service missing from the manifest is logged and treated as disabled, and that
                // false is cached as well.
                val info = mgr.getServiceInfo(name, 512)
                if (info != null) {
                    enabled = info.enabled
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                WorkLogger.get().warning(PackageComponentToggler.TAG, "${name.className} could not be found in manifest", ex)
            }
            synchronized(PackageComponentToggler.cache) {
                PackageComponentToggler.cache[name] = enabled
            }
            return enabled
        }
        // Setting 1 means explicitly enabled; any other non-zero setting, such as disabled,
        // returns false.
        return current == 1
    }
}
