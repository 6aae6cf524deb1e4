package app.core

/**
 * Cell without any data.
 */
object EmptyCell : Item
