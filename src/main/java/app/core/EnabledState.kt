/*
 * Two-valued switch that marks something as enabled or disabled.
 */
package app.core

enum class EnabledState {
    ENABLED,
    DISABLED
}
