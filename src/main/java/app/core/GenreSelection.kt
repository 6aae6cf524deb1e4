/*
 * Pairs a genre entry with its file store selection.
 */
package app.core

class GenreSelection(
    val genre: GenreEntry,
    val selection: FileStore
)
