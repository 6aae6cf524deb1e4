package app.core

/**
 * Groups a cover art source, a name resolver and a file source into one value.
 */
internal class ResultBundle(
    val first: CoverArtSource,
    val second: NameResolver2,
    val third: FileSource
)
