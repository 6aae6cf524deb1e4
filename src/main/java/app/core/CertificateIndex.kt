/*
 * Indexes certificates by subject name so that findIssuer can look up the candidates named as a
 * certificate's issuer and pick the one whose public key verifies its signature. Equality and
 * hashing both come only from that map, so two indexes built from the same certificates in any
 * order are equal.
 */
package app.core

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIndex(vararg certificates: X509Certificate) : IssuerLookup {

    @JvmField
    val certsBySubject: Map<X500Principal, Set<X509Certificate>> =
        certificates.groupBy(
            { it.subjectX500Principal },
            { valueTransform -> valueTransform }
        ).mapValues { (_, certificates) -> certificates.toSet() }

    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        var result: X509Certificate? = null
        val possibleIssuers = certsBySubject[certificate.issuerX500Principal]
        if (possibleIssuers != null) {
            // The issuer is the first candidate whose public key verifies the signature.
            val issuerCertificate = possibleIssuers.firstOrNull { candidate ->
                try {
                    // verify throws when the key does not match or the check cannot run. Any such
                    // exception rules the candidate out, and null comes back when no candidate
                    // passes.
                    certificate.verify(candidate.publicKey)
                    true
                } catch (ignore: Exception) {
                    false
                }
            }

            result = issuerCertificate
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is CertificateIndex &&
                other.certsBySubject == certsBySubject
    }

    override fun hashCode(): Int {
        return certsBySubject.hashCode()
    }
}
