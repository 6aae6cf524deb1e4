/*
 * Adapts a BinaryFunction to BinaryOperation by forwarding both values unchanged. The id is stored
 * but not read here.
 */
package app.core

class BinaryOpWrapper(
    private val delegate: BinaryFunction<Any, Any, Any?>,
    private val id: Int
) : BinaryOperation {
    override fun combine(value1: Any, value2: Any): Any? {
        return delegate.invoke(value1, value2)
    }
}
