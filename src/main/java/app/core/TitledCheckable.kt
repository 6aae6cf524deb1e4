/*
 * Describes an item with a title that may be checkable and checked.
 */
package app.core

interface TitledCheckable {
  val title: String
  val isCheckable: Boolean
  val isChecked: Boolean
}
