/*
 * Cleans a certificate chain by calling a supplied method reflectively on a target object, passing
 * the chain as an X509 array, the fixed key type and the hostname. The method's own result is
 * returned as the cleaned chain. Failures raised inside that method reach callers as
 * SSLPeerUnverifiedException. Equality and hashing depend only on the trust manager's identity.
 */
package app.core

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class ChainCertificateChecker(
    private val trustManager: X509TrustManager,
    private val target: Any,
    private val checkMethod: Method
) : TrustChainCleaner() {

    private companion object {
        private const val keyType = "RSA"
    }

    override fun cleanCertificateChain(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            @Suppress("UNCHECKED_CAST")
            val x509Certificates = (chain as List<X509Certificate>).toTypedArray()
            @Suppress("UNCHECKED_CAST")
            return checkMethod.invoke(target, x509Certificates, keyType, hostname) as List<Certificate>
        } catch (invocationTargetException: InvocationTargetException) {
            // The wrapper carries the reflective failure as its cause, so callers that handle SSL
            // peer errors see it without losing the underlying exception.
            val exception = SSLPeerUnverifiedException(invocationTargetException.message)
            exception.initCause(invocationTargetException)
            throw exception
        } catch (illegalAccessException: IllegalAccessException) {
            throw AssertionError(illegalAccessException)
        }

    }

    override fun equals(other: Any?): Boolean {
        // Trust managers are compared by reference, so two checkers wrapping the same instance are
        // equal even when their target or method differ.
        return other is ChainCertificateChecker && other.trustManager === trustManager
    }

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
