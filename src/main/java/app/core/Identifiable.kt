package app.core

/**
 * A list item that can take part in a batch operation: [getName] tells what it selects.
 */
interface Identifiable {
    fun getName(): SelectionType?
}
