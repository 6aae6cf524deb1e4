package app.core

/**
 * Holds one HeldValue fixed at construction.
 */
class ValueHolder(val value: HeldValue)
