/*
 * Immutable value holding the browse mode to start on, which may be null.
 */
package app.core

data class HomeState(@JvmField val startScreen: BrowseMode?)
