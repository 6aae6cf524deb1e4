/*
 * Supplies a certificate chain as X509Certificate objects, filtered for the alias by the key store
 * source when one exists.
 */
package app.core

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateChainLoader(
    val keyStoreHolder: KeyStoreHolder,
    val certificates: List<Certificate>,
    val alias: String
) : ResultSupplier {
    /**
     * A null source or a null filter result falls back to the full list, and any non-X509 entry
     * makes the cast throw.
     */
    override fun invoke(): Any? =
        keyStoreHolder.source?.filterCertificates(certificates, alias)
            ?.map { it as X509Certificate }
            ?: certificates.map { it as X509Certificate }
}
