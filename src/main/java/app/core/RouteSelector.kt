/*
 * Tracks progress through a proxy list by index and keeps a list of failed routes, reporting more
 * work while either remains.
 */
package app.core

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * 管理代理列表和暂存Route的类
 */
class RouteSelector(
    val address: Address,
    val client: Client,
    val routeDatabase: RouteDatabase,
    val eventListener: EmptyContext
) {

    /**
     * 寻址获取到的InetSocketAddress列表
     */
    var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    /** 代理列表 */
    var proxies: List<Proxy> = ProxyListProvider(this, address.proxy, address.url)()
    /**
     * With three proxies, hasNextProxy() is true while this is 0, 1 or 2 and false once it reaches
     * 3.
     */
    var nextProxyIndex: Int = 0

    /**
     * 暂存的Route
     */
    val failedRoutes: MutableList<Listener> = mutableListOf()

    /** 是否有下一个代理地址 */
    fun hasNextProxy(): Boolean {
        return nextProxyIndex < proxies.size
    }

    /**
     * 是否有下一个代理地址，或者还有暂存的Route
     */
    operator fun hasNext(): Boolean {
        return hasNextProxy() || failedRoutes.isNotEmpty()
    }

    /**
     * Walks a fixed route list with its own cursor, separate from the proxy index.
     */
    class Selection(val routes: List<Listener>) {
        var nextIndex: Int = 0

        operator fun hasNext(): Boolean {
            return nextIndex < routes.size
        }
    }
}
