/*
 * Consumer2 adapter that hands each accepted value to a wrapped UnaryFunction.
 */
package app.core

class KindedConsumer(val consumer: UnaryFunction, val kind: Int) : Consumer2 {
    override fun accept(value: Any?) {
        // Every kind, including values outside 0 to 5, reaches the same consumer.invoke call, so
        // kind never changes the outcome.
        when (kind) {
            0 -> consumer.invoke(value)
            1 -> consumer.invoke(value)
            2 -> consumer.invoke(value)
            3 -> consumer.invoke(value)
            4 -> consumer.invoke(value)
            5 -> consumer.invoke(value)
            else -> consumer.invoke(value)
        }
    }
}
