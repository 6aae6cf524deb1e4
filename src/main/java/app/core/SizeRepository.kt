package app.core

import io.reactivex.Single

/**
 * save takes a value; the other two return Int sources per event.
 */
interface SizeRepository {

    fun save(event: UsageEvent, value: UsageValue)
    fun countSingle(event: UsageEvent): Single<Int>
    fun countAsync(event: UsageEvent): Single<Int>
}
