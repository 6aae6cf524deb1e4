/*
 * Adapts a Kotlin function into an RxJava Consumer and discards the function's result.
 */
package app.core

import io.reactivex.functions.Consumer

class FunctionConsumer(
    val function: (Any?) -> Any
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
