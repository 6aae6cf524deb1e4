/*
 * Callable that runs the owner's load with its items, range and listener, passing the owner
 * range's count as maxRetries, then packs the returned pair with the items and range into a
 * FilterActionApply.
 */
package app.core

import java.util.concurrent.Callable

class SearchResultLoader<V>(
    val owner: EffectHandler,
    val items: List<*>,
    val range: Range,
    val listener: ResultHolder
) : Callable<Any?> {
    override fun call(): Any? {
        val maxRetries = owner.range.count()
        val result = owner.eventSink.load(
            items,
            range,
            listener,
            owner.range.sortOrder(),
            maxRetries,
            SearchCallback(this, maxRetries)
        )
        return FilterActionApply(
            result.first as List<*>,
            items,
            range,
            result.second as Sort
        )
    }
}
