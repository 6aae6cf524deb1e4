/*
 * Rule that returns true only when no parameter has default values or a vararg type, including
 * when there are no parameters.
 */
package app.core

object VarargsDefaultValueRule : ExclusionRule {
    override val description = "should not have varargs or parameters with default values"

    override fun isExcluded(di: Lifecycle): Boolean =
        di.parameters().all { !hasDefaultValues(it) && it.varargType() == null }
}
