package app.core

/**
 * Declares no members; implementing it only tags a type.
 */
interface Marker10
