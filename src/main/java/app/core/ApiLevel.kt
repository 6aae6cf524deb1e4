/*
 * Three API levels, declared in ascending order, so ordinals follow that order.
 */
package app.core

enum class ApiLevel {
    V22,
    V23,
    V24,
}
