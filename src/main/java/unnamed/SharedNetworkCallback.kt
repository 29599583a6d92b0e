package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * WorkManager's one network callback shared by every network-constraint listener: registered for the
 * first listener, unregistered (and these fields cleared) when the last one leaves, under [lock].
 */
object SharedNetworkCallback {
    @JvmField val lock = Any()
    @JvmField val listeners: MutableList<Any?> = ArrayList()
    @JvmField var activeCallback: ConnectivityManager.NetworkCallback? = null
    @JvmField var pendingRequest: NetworkRequest? = null
    @JvmField var registered = false
    @JvmField var capabilities: NetworkCapabilities? = null

    /** Keeps the latest capabilities for listeners that read them; a lost network clears them. */
    @JvmField val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            synchronized(lock) { capabilities = networkCapabilities }
        }

        override fun onLost(network: Network) {
            synchronized(lock) { capabilities = null }
        }
    }
}
