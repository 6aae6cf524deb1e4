/*
 * Supplies the owner descriptor's enabled value, but throws an AssertionError while the
 * descriptor's fallback is still null.
 */
package app.core

class JvmBuiltinsProvider(@JvmField val owner: BuiltinsOwner) : LambdaBase(0), ResultSupplier<Any> {
    override fun invoke(): Any {
        val settings = this.owner.descriptor
        if (settings.fallback == null) {
            throw AssertionError("JvmBuiltins has not been initialized properly")
        } else {
            return settings.enabled
        }
    }
}
