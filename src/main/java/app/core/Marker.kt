package app.core

/**
 * Empty interface with no members; implementing it only tags a type.
 */
interface Marker
