/*
 * Reads the custom-pattern button flag; the receiver must be a UserState or the cast throws.
 */
package app.core

object CustomPatternEnabledProperty {
    fun Any?.get() = (this as UserState).customPatternApplyingButtonIsEnabled
}
