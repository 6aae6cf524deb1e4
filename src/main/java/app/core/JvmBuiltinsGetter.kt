/*
 * Supplies the container descriptor's JvmBuiltins and throws AssertionError while they are still
 * null.
 */
package app.core

class JvmBuiltinsGetter(val container: LazyFactory2) : ResultSupplier<JvmBuiltins> {
    override fun invoke(): JvmBuiltins =
        container.descriptor.jvmBuiltins ?: throw AssertionError("JvmBuiltins has not been initialized properly")
}
