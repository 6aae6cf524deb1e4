package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's network as a batch operation sees it before it starts: [current] tells whether an
 * online tag search can run.
 */
class ActionTarget(private val context: Context) {

    fun current(): Offline {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        return Offline(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true)
    }

    /**
     * [isEnabled] while the device has no network.
     */
    class Offline(private val offline: Boolean) {
        fun isEnabled(): Boolean = offline
    }
}
