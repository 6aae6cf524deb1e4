/*
 * Wraps a Boolean argument in SharedElementTransitionsFlag; a null or non-Boolean argument fails
 * the cast.
 */
package app.core

object BooleanModelFactory : UnaryFunction {
    override fun invoke(o: Any?): Any? {
        val i = o as Boolean
        return SharedElementTransitionsFlag(i)
    }
}
