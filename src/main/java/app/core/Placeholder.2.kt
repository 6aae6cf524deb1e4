package app.core

/**
 * Has no members or state; it is only usable as a type or marker.
 */
class Placeholder
