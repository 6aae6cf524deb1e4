/*
 * Item that exposes a name and whether it is checked.
 */
package app.core

interface CheckableTagField : Item {

    val name: String

    val isChecked: Boolean
}
