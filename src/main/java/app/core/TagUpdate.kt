/*
 * Holds the new text for one tag together with its source.
 */
package app.core

class TagUpdate(
    val tag: Tag,
    val text: String,
    val source: ResultPair4,
)
