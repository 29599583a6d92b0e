package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

fun Context.checkSelfPermissionCompat(permission: String): Int = ContextCompat.checkSelfPermission(this, permission)

/** Tells the image loader whether the device is online, from the active network's capabilities. */
class NetworkConnectivityChecker(private val manager: ConnectivityManager) {
    fun isOnline(): Boolean {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/** Used when the network state can't be read: always online, so requests are tried. */
class FallbackConnectivityChecker private constructor() {
    fun isOnline(): Boolean = true

    companion object {
        @JvmField
        val instance = FallbackConnectivityChecker()
    }
}
