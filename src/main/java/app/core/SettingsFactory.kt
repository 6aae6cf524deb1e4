/*
 * Maps an untyped Boolean argument to a ToggleState holding that value.
 */
package app.core

object SettingsFactory : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return ToggleState(p1 as Boolean)
    }
}
