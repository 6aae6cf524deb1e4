/*
 * Maps each accepted value with mapper, then passes the result to target.accept.
 */
package app.core

class FunctionConsumer2<T : Any?>(
    val target: StateProcessor<*, *, *, *, *>,
    val mapper: UnaryFunction<Any?, Any?>
) : Consumer2<Any?> {
    override fun accept(value: Any?) {
        target.accept(mapper.invoke(value))
    }
}
