/*
 * Checks server certificate chains through the platform X509TrustManagerExtensions, reports
 * failures as SSLPeerUnverifiedException, and gives instances identity through the wrapped trust
 * manager.
 */
package app.core

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class PinnedTrustManager(
    val trustManager: X509TrustManager,
    val extensions: X509TrustManagerExtensions,
) : BaseTrustManager() {
    override fun checkServerTrusted(
        chain: List<Certificate>,
        auth: String?,
    ): List<Certificate> = try {
        // Passes a fixed "RSA" auth type and the auth argument in the host position, then returns
        // the chain the extensions produce.
        extensions.checkServerTrusted((chain as List<X509Certificate>).toTypedArray(), "RSA", auth)
    } catch (e: CertificateException) {
        // initCause keeps the original CertificateException as the cause of the thrown exception.
        throw SSLPeerUnverifiedException(e.message).initCause(e)
    }

    /**
     * Equality and hashCode both use the identity of the wrapped trust manager, so they stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean = other is PinnedTrustManager && other.trustManager === trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
