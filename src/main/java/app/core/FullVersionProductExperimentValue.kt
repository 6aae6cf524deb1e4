/*
 * Turns an EnabledState into a Setting with a fixed key and the string value enabled or disabled.
 */
package app.core

class FullVersionProductExperimentValue(state: EnabledState) : Setting {
    override val key = "full_version_product_experiment"
    override val value: Any = when (state) {
        EnabledState.ENABLED -> "enabled"
        EnabledState.DISABLED -> "disabled"
    }
}
