package app.tageditor.support

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device can reach the online sources, as the connectivity service says.
 */
class Connectivity(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isOffline(): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected != true
}
