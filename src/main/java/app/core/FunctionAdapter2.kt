/*
 * Wraps one unary function as both a Sink, which drops the function's result, and an ItemVisitor,
 * which returns it.
 */
package app.core

class FunctionAdapter2(function: UnaryFunction<Any?, Any?>, arity: Int) : Sink, ItemVisitor {

    @JvmField
    val arity: Int = arity

    @JvmField
    val function: UnaryFunction<Any?, Any?> = function

    override fun accept(obj: Any?) {
        function.invoke(obj)
    }

    override fun visit(item: Any?): Any? {
        return function.invoke(item)
    }
}
