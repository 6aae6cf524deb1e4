/*
 * Holds one ItemData in a read-only property.
 */
package app.core

class ItemHolder2(
    val item: ItemData
)
