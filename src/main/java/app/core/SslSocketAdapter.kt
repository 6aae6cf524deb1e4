/*
 * Constructs a ReflectiveAdapter, passing it the SSLSocket class argument.
 */
package app.core

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SslSocketAdapter(
    sslSocketClass: Class<in SSLSocket>,
    sslSocketFactoryClass: Class<in SSLSocketFactory>,
    getAlpnSelectedProtocol: Class<*>
) : ReflectiveAdapter(sslSocketClass)
