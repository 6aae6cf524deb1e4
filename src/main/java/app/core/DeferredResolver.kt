/*
 * Defers a lookup: each invoke passes the repository and the source's current key to
 * Resolvers.resolve.
 */
package app.core

import kotlin.jvm.internal.Lambda

class DeferredResolver(val repository: Repository, val source: DataSource) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return Resolvers.resolve(repository, source.key())
    }
}
