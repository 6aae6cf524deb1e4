/*
 * Combines Item and ListEntry with a read-only checked state.
 */
package app.core

interface CheckableItem : Item, ListEntry {
    val isChecked: Boolean
}
