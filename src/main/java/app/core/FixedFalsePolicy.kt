/*
 * Policy whose isEnabled always returns false; it is open for subclassing.
 */
package app.core

open class FixedFalsePolicy(
) : BasePolicy() {

    override fun isEnabled(): Boolean = false
}
