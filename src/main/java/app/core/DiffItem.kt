package app.core

/**
 * A list item that names its identity for diffing: two items with the same [diffId] are one item
 * whose contents may have changed.
 */
interface DiffItem : Item {
    val diffId: String?
}
