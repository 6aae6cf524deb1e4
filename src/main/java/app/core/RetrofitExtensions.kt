/*
 * Suspends the caller and throws the receiver exception at that suspension point. Resumption is
 * posted to the background dispatcher and then goes through the continuation's own interceptor.
 */
package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

internal suspend fun Exception.suspendAndThrow() {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            // Rethrow the exception from a dispatched task instead of directly
            CoroutineDispatchers.background.dispatch(continuation.context, Runnable {
                continuation.intercepted().resumeWithException(this@suspendAndThrow)
            })
            // Marks the call as suspended, so the lambda's result is not taken as an immediate
            // return.
            COROUTINE_SUSPENDED
        }
    }
