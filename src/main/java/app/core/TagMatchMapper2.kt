package app.core

/**
 * Combines a release search with a recording lookup into at most three tag matches.
 */
class TagMatchMapper2(
    private val factory: EntryFactory,
) : BinaryFunction<MusicbrainzReleasesListResponseBody, MusicbrainzRecordingLookupResponseBody, List<TagMatch>> {


    override fun apply(
        releasesBody: MusicbrainzReleasesListResponseBody,
        recordingBody: MusicbrainzRecordingLookupResponseBody
    ): List<TagMatch> {
        val searchResults = releasesBody.releases

        // A null or empty release list gives an empty result, as does a missing title or primary
        // artist.
        if (searchResults?.isEmpty() != false)
            return CollectionUtils.INSTANCE

        val title = recordingBody.title.takeUnless { it.isNullOrEmpty() }
            ?: return CollectionUtils.INSTANCE

        val tag = recordingBody.primaryArtist ?: return CollectionUtils.INSTANCE

        // at most three releases, in comparator order
        return CollectionCopier.take(
            CollectionCopier.sortedWith(
                searchResults,
                ReleaseComparator()
            ), 3
        ).asSequence()
            .mapNotNull {
                // Releases for which createMatch returns null are dropped, so fewer than three
                // matches may come back.
                factory.createMatch(
                    tag.topGenre,
                    title,
                    true,
                    it,
                    tag,
                )
            }.toList()

    }


}
