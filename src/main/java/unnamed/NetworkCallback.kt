package unnamed

import android.net.ConnectivityManager
import android.net.Network

/** Network callback whose [kind] picks the target it reports to; kind 2 updates a DataSourceSource. */
class NetworkCallback(private val target: Any, private val kind: Byte) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        val source = target as DataSourceSource
        source.state.value = true
        source.onConnected()
    }

    override fun onLost(network: Network) {
        val source = target as DataSourceSource
        // Another network may still be up, so the state is read again rather than set to false.
        source.state.value = source.isConnected()
    }
}
