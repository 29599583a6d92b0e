/*
 * Picks a connectivity checker once per call, using the network-backed one only when the service
 * exists and access to network state is granted.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

internal val CHECKER: (Context) -> Any =
    { context ->
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(ConnectivityManager::class.java)
        if (manager != null && appContext.checkSelfPermissionCompat("android.permission.ACCESS_NETWORK_STATE") == 0) {
            // A failing constructor also falls back to the shared fallback instance.
            try {
                NetworkConnectivityChecker(manager)
            } catch (_: Exception) {
                FallbackConnectivityChecker.instance
            }
        } else {
            FallbackConnectivityChecker.instance
        }
    }
