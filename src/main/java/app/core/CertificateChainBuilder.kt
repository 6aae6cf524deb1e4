/*
 * Orders a peer's certificates into a chain from the leaf up toward a trusted root. Each round
 * either asks the finder for a trusted match of the current tail or moves the tail's signer out of
 * the remaining certificates. It ends at a self-signed trusted root, at a dead end after a trusted
 * match, or with SSLPeerUnverifiedException.
 */
package app.core

import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import javax.net.ssl.SSLPeerUnverifiedException

internal class CertificateChainBuilder(
    private val finder: CertificateMapper
) : ChainCleaner() {
    override fun clean(
        initialCerts: List<Certificate>,
        hostname: String
    ): List<Certificate> {
        // An empty list makes removeFirst throw NoSuchElementException.
        val queue = ArrayDeque(initialCerts)
        val orderedChain = mutableListOf<Certificate>()
        var foundTrustedCert = false

        orderedChain.add(queue.removeFirst())

        // At most nine rounds, each adding at most one certificate.
        chain@ for (i in 0..8) {
            val lastCert = orderedChain[orderedChain.size - 1] as X509Certificate

            val trustedCert = finder.map(lastCert)
            if (trustedCert != null) {
                // A lone leaf that is its own trusted match is not added twice.
                if (orderedChain.size > 1 || lastCert != trustedCert) {
                    orderedChain.add(trustedCert)
                }
                if (isSignedBy(trustedCert, trustedCert)) {
                    return orderedChain // we've reached a self-signed root. Done!
                }
                foundTrustedCert = true
                continue
            }

            // Search the queue for a cert that signed lastCert.
            val i = queue.iterator()
            while (i.hasNext()) {
                val caCert = i.next() as X509Certificate
                if (isSignedBy(lastCert, caCert)) {
                    i.remove()
                    orderedChain.add(caCert)
                    continue@chain
                }
            }

            // A dead end is accepted only after some link mapped to a trusted certificate.
            if (!foundTrustedCert) {
                throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $lastCert")
            }
            return orderedChain
        }

        throw SSLPeerUnverifiedException("Certificate chain too long: $orderedChain")
    }

    private fun isSignedBy(
        signed: X509Certificate,
        ca: X509Certificate
    ): Boolean {
        // Matching names are checked first, and any failed verify counts as not signed.
        if (signed.issuerDN != ca.subjectDN) {
            return false
        }
        return try {
            signed.verify(ca.publicKey)
            true
        } catch (_: GeneralSecurityException) {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is CertificateChainBuilder && other.finder == finder
    }

    override fun hashCode(): Int {
        return finder.hashCode()
    }
}
