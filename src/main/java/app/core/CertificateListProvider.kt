/*
 * Returns the peer certificates of the holder's handshake session as X509Certificate objects,
 * throwing if no session is set.
 */
package app.core

import java.security.cert.X509Certificate

class CertificateListProvider(val handshake: HandshakeHolder) : LambdaBase(0), ResultSupplier {

    override fun invoke(): Any {
        val session = this.handshake.session!!
        return session.peerCertificates.map { it as X509Certificate }
    }
}
