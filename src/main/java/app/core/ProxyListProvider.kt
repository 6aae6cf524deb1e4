/*
 * Picks the proxies to try for a URL. An explicitly given proxy is used on its own; otherwise the
 * route address's proxy selector is asked, with Proxy.NO_PROXY as the fallback.
 */
package app.core

import java.net.Proxy
import java.util.Collections

public class ProxyListProvider(
        @JvmField val networkHolder: RouteSelector,
        @JvmField val proxy: Proxy?,
        @JvmField val url: HttpUrl
) : LambdaBase(0), ResultSupplier<List<Proxy>> {
    override fun invoke(): List<Proxy> {
        if (proxy != null) {
            return Collections.singletonList<Proxy>(proxy)
        }

        val applicableScope = url.uri()
        if (applicableScope.host == null) {
            // A URI without a host gives the selector nothing to choose for, so a direct
            // connection is used.
            return EmptyBytes.toList<Proxy>(Proxy.NO_PROXY)
        }

        val scopes = networkHolder.address.proxySelector.select(applicableScope)

        return when {
            // A null or empty answer from the selector also falls back to NO_PROXY.
            scopes == null || scopes.isEmpty() -> EmptyBytes.toList<Proxy>(Proxy.NO_PROXY)
            else -> EmptyBytes.copyList<Proxy>(scopes)
        }
    }
}
