/*
 * Relays connectivity changes to a StateEmitter as CONNECTED or DISCONNECTED, and emits nothing
 * once the emitter reports itself cancelled.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback constructor(val listener: StateEmitter) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val iNetworkState = listener
        // Checked on every callback, so events that arrive after cancellation are dropped.
        if (iNetworkState.isCancelled())
            return

        listener.emit(NetworkState.CONNECTED)
    }

    override fun onLost(network: Network) {
        val iNetworkState = listener
        if (iNetworkState.isCancelled())
            return

        listener.emit(NetworkState.DISCONNECTED)
    }

}
