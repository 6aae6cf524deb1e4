/*
 * Declares getters that each return one dependency, such as CoverArtSource, AppComponent and
 * TrackRepository2 instances.
 */
package app.core

interface ScreenProvider {

    fun getSettings(): CoverArtSource
    fun getPlayer(): AppComponent
    fun getFileSystem(): ValueObservable

    fun getTagMatcher(): SourceHolder
    fun getHistory(): Artwork
    fun getTagger(): TrackRepository2

    fun getRequestState(): Genre
    fun getCoverArt(): Span
}
