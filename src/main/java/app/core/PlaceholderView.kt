/*
 * Declares a single shared instance of AbstractPlaceholder with no added behaviour.
 */
package app.core

object PlaceholderView : AbstractPlaceholder()
