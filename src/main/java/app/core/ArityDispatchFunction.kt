/*
 * Adapts a one-argument function to Transform2 by passing each value straight to it, so the stored
 * arity never changes the result.
 */
package app.core

class ArityDispatchFunction(private val function: (Any?) -> Any?, private val arity: Int) :
    Transform2 {
    override fun apply(value: Any?): Any? {

        // Every case forwards to the wrapped function.
        when (arity) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 -> return function.invoke(
                value
            )
        }

        return function.invoke(value)
    }
}
