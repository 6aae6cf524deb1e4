/*
 * Supplies the Android-specific TLS and platform hooks for the base platform class. Socket
 * adapters are chosen once at construction, keeping those whose isSupported holds, in the order
 * API 29, fallback, then Conscrypt. Protocol selection and TLS setup both use the first adapter
 * that matches the socket. Certificate chain cleaning prefers the trust manager extensions.
 */
package app.core

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform(
) : PlatformBase() {
    companion object {
        @JvmField val supported = FeatureFlags.enabled && Build.VERSION.SDK_INT >= 29
    }

    private val socketAdapters = listOfNotNull(
            if (FeatureFlags.enabled && Build.VERSION.SDK_INT >= 29) Api29SocketAdapter() else null,
            if (ProviderRegistry.fallbackSupported) FallbackSocketAdapter() else null,
            ConscryptSocketAdapter("com.google.android.gms.org.conscrypt")
    ).filter { it.isSupported }

    override fun buildCertificateCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null // Extensions are not available for this trust manager.
        }

        // When the extensions constructor rejects the trust manager, the basic cleaner built from
        // its trust root index is used instead.
        return (trustManagerExtensions?.let { AndroidCertificateChainCleaner(trustManager, it) })
                ?: BasicCertificateChainCleaner(trustRootIndex(trustManager))
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        val adapter = socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }

        return adapter?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun log(message: String, level: Int, t: Throwable?) {
        AndroidLog.log(level, message, t)
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol?>) {
        // Sockets that no adapter matches are left unconfigured.
        val adapter = socketAdapters.firstOrNull { it.matchesSocket(sslSocket) } ?: return

        adapter.configureTls(sslSocket, hostname, protocols)
    }
}
