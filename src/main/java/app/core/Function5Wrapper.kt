/*
 * Forwards each five-argument invoke unchanged to the wrapped callback's call and returns its
 * result.
 */
package app.core

/**
 * Adapts a [FiveArgCallback] to [FiveArgFunction].
 */
class Function5Wrapper(private val function: FiveArgCallback) : FiveArgFunction {
    override fun invoke(
        o1: Any?, o2: Any?, o3: Any?, o4: Any?,
        o5: Any?
    ): Any? = function.call(o1, o2, o3, o4, o5)
}
