/*
 * Handles ALPN through the SSLSocket and SSLParameters protocol API. It reads the negotiated
 * protocol back and offers a list of protocol names on a socket.
 */
package app.core

import javax.net.ssl.SSLSocket

open class Jdk9AlpnPlatform : PlatformBase() {
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol
        // An empty negotiated protocol is reported as null, the same as no negotiation.
        if (protocol == null || protocol == "") {
            return null
        }
        return protocol
    }

    override fun configureProtocols(sslSocket: SSLSocket, sslParameters: String?, list: List<Protocol>) {
        val p = sslSocket.sslParameters
        // HTTP_1_0 is never offered in the ALPN list.
        val protos = list.filter { it != Protocol.HTTP_1_0 }.map { it.protocolName }
        p.applicationProtocols = protos.toTypedArray()
        // The parameters object read above is assigned back, because changing it alone does not
        // update the socket.
        sslSocket.sslParameters = p
    }

    companion object {
        @JvmField
        val isJava9OrLater =
            (Integer.getInteger("java.specification.version") ?: 8) >= 9
    }
}
