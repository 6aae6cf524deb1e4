/*
 * A single loaded result: album, items, cover art and cache flag.
 */
package app.core

sealed class Result2 {
    class LoadedResult(val source: Album?, val items: List<Item>, val extra: CoverArt, val fromCache: Boolean) : Result2()
}
