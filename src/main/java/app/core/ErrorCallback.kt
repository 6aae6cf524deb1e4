/*
 * Base class for callbacks that receive a nullable throwable through onError.
 */
package app.core

abstract class ErrorCallback : Function1<Throwable?, Unit>, ThrowableHandler {
    abstract fun onError(throwable: Throwable?)
}
