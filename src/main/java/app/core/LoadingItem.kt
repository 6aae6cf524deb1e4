package app.core

/**
 * An item object instance that signals the currently executing operation.
 */
object LoadingItem : Item
