/*
 * Adapts a plain lambda to ValueTransformer by forwarding each invoke call to it.
 */
package app.core

class FunctionAdapter(val function: (Any?) -> Any?) : ValueTransformer {

    override fun invoke(p1: Any?): Any? = function(p1)
}
