/*
 * Contract for turning one X509 certificate into another certificate.
 */
package app.core

import java.security.cert.X509Certificate

interface CertificateMapper {

    fun map(chain: X509Certificate): X509Certificate
}
