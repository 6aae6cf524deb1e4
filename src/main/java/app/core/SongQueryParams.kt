/*
 * Gathers eight collaborators so they can be passed around as one object. The companion's
 * ascending orders by track title, album name and artist name are created once and shared by every
 * instance.
 */
package app.core

/**
 * Dependencies and default sort orders for track, album and artist queries
 */
internal class SongQueryParams(val songsProvider: NavControllerFinder,
                               val albumsProvider: UiUtils,
                               val artistsProvider: FragmentDialogHelper,
                               val callGrouper: CallGrouper,
                               val genresProvider: TagSearchDataSource,
                               val foldersProvider: Span,
                               val settings: RenamingScreenState,
                               val preferences: BillingManager) {

    /**
     * These orders belong to the class rather than to an instance, so they can be read without
     * building SongQueryParams.
     */
    companion object {
        val TRACK_TITLE_ORDER = TrackOrder(TrackSortCriterion.TRACK_TITLE, SortOrder.ASCENDING)
        val ALBUM_NAME_ORDER = AlbumOrder(NameField.ALBUM_NAME, SortOrder.ASCENDING)
        val ARTIST_NAME_ORDER = ArtistOrder(ResultKey.ARTIST_NAME, SortOrder.ASCENDING)
    }
}
