/*
 * A sealed on or off flag; every Custom instance reports enabled as false.
 */
package app.core

sealed class ToggleState(
    val enabled: Boolean,
) {
    object Enabled : ToggleState(true)

    object Disabled : ToggleState(false)

    class Custom(
        name: String,
    ) : ToggleState(false)
}
