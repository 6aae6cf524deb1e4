/*
 * Base for one-argument functions; toString joins simple class name and HapticConfig.hexAddress.
 */
package app.core

abstract class FunctionBase {
    abstract fun invoke(p1: Any?): Any?

    open override fun toString(): String {
        return javaClass.getSimpleName() + "@" + HapticConfig.hexAddress(this)
    }
}
