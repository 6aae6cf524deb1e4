/*
 * Immutable holder pairing exactly one Tag with one Genre.
 */
package app.core

class ItemPair(
    val first: Tag,
    val second: Genre
)
