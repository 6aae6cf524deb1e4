/*
 * Wraps one RenamingScreenState, exposed as item.
 */
package app.core

class ItemHolder5(val item: RenamingScreenState)
