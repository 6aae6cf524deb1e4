/*
 * Groups one cover art source, one tag source and one file source.
 */
package app.core

class SearchArgs(
    val first: CoverArtSource,
    val second: TagSource,
    val third: FileSource,
)
