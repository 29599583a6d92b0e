package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Watches the device's default network (the container registers a NetworkCallback on it):
 * [state] is whether one is connected, and [onConnected] runs each time one becomes available.
 */
class DataSourceSource(context: Context, val onConnected: () -> Unit) {
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    val state = MutableStateFlow(isConnected())

    fun isConnected(): Boolean {
        val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Large downloads wait for a network that is not metered. */
    fun isUnmetered(): Boolean = isConnected() && !connectivityManager.isActiveNetworkMetered
}
