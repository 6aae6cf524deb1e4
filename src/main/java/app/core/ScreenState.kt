/*
 * Extends Marker4 with read-only enabled, visible and loading flags and a DescriptorVisibility
 * state.
 */
package app.core

interface ScreenState : Marker4 {
  val state: DescriptorVisibility
  val isEnabled: Boolean
  val isVisible: Boolean
  val isLoading: Boolean
}
