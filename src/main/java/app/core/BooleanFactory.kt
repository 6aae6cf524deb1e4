/*
 * Casts any input to Boolean and wraps it in BooleanFeature; non-Boolean or null input makes the
 * cast throw.
 */
package app.core

internal object BooleanFactory : Function1<Any?, BooleanFeature> {
    override fun invoke(p1: Any?) = BooleanFeature(p1 as Boolean)
}
