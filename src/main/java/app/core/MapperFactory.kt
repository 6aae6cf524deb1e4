package app.core

import io.reactivex.functions.Function

/**
 * A mapping step of a search chain: an RxJava [Function] written as [invoke].
 */
interface MapperFactory<T, R> : Function<T, R> {

    operator fun invoke(value: T): R

    override fun apply(t: T): R = invoke(t)
}
