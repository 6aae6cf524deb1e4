/*
 * Adapts a supplier into an acceptor that ignores its input and runs it.
 */
package app.core

class ActionConsumer<T>(val action: ResultSupplier<*>) : Acceptor {
    override fun accept(input: Any?) {
        action.invoke()
    }
}
