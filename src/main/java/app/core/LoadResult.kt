/*
 * Represents a load outcome: a loaded list of tagged names, or empty.
 */
package app.core

sealed class LoadResult {
    class Loaded(val items: List<TaggedName>) : LoadResult()

    object Empty : LoadResult()
}
