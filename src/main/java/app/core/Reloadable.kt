/*
 * Marks a CoverArtSource that can also be told to refresh.
 */
package app.core

interface Reloadable : CoverArtSource {
    fun refresh()
}
