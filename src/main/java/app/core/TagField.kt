package app.core

/**
 * The tag fields a track can hold: the callers' name for [Key].
 */
typealias TagField = Key
