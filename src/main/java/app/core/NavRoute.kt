/*
 * Sealed navigation route type whose single route is Root.
 */
package app.core

sealed class NavRoute {

    object Root : NavRoute()
}
