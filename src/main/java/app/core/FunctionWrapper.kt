/*
 * Adapts a one-argument function to ValueMapper by passing each apply call straight to it.
 */
package app.core

class FunctionWrapper(
    val function: Function1<Any?, Any?>,
    val typeIndex: Int
) : ValueMapper {
    override fun apply(p1: Any?): Any? {
        return function(p1)
    }
}
