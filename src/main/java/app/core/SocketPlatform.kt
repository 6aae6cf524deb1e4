/*
 * Platform TLS hooks: match sockets, check support, set up ALPN protocols and read the chosen
 * protocol.
 */
package app.core

import javax.net.ssl.SSLSocket

interface SocketPlatform {
	fun matchesSocket(sslSocket: SSLSocket): Boolean
	fun isSupported(): Boolean
	fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<AlpnProtocol>)
	fun getSelectedProtocol(socket: SSLSocket): String?
}
