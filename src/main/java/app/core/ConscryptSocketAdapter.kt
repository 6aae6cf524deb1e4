/*
 * Adapts SSL sockets whose class lives in the Play Services Conscrypt package, handing TLS
 * extension setup and protocol lookup to a reflective adapter. That adapter is built from the
 * first socket seen, under a lock, and reused for later sockets. If building it fails,
 * configuration does nothing and the protocol lookup returns null.
 */
package app.core

import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter(packageName: String) : SocketPlatform {
    private var delegate: SocketPlatform? = null
    private var initialized = false

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt")
    }

    override val isSupported get() = true

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Without a delegate the socket is left unconfigured and no error is raised.
        val delegate = loadDelegate(sslSocket) ?: return

        delegate.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return loadDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    @Synchronized private fun loadDelegate(sslSocket: SSLSocket): SocketPlatform? {
        if (!initialized) {
            try {
                val sslSocketClass: Class<in SSLSocket> = sslSocket.javaClass

                // Walk up the hierarchy to the Conscrypt OpenSSLSocketImpl class.
                var socketClass: Class<*> = sslSocketClass
                // If no ancestor has this name, the walk reaches a null superclass and throws, and
                // the catch below logs it.
                while (socketClass.name != "com.google.android.gms.org.conscrypt.OpenSSLSocketImpl") {
                    socketClass = socketClass.superclass
                }

                delegate = ReflectiveSocketAdapter(socketClass)
            } catch (e: Exception) {
                Platform.get().log(
                    "Failed to initialize DeferredSocketAdapter com.google.android.gms.org.conscrypt", Platform.WARN, e
                )
            }
            // Set even after a failure, so a failed lookup is never retried and the delegate stays
            // null.
            initialized = true
        }

        return delegate
    }
}
