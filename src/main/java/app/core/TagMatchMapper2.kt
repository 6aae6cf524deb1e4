/*
 * Turns a release-list response and a recording into at most three tag matches. It returns an
 * empty list when there are no releases, no title or no primary artist. Otherwise it sorts the
 * releases with ReleaseComparator and asks the factory for one match per kept release, dropping
 * nulls.
 */
package app.core

import io.reactivex.functions.BiFunction

class TagMatchMapper2(
    private val factory: EntryFactory,
) : BiFunction<ReleaseListResponse, SearchRecording, List<TagMatch>> {


    override fun apply(
        releasesBody: ReleaseListResponse,
        recordingBody: SearchRecording
    ): List<TagMatch> {
        val searchResults = releasesBody.releases

        // A null list makes the comparison null != false, so null and empty lists both return
        // early.
        if (searchResults?.isEmpty() != false)
            return emptyList()

        val title = recordingBody.title.takeUnless { it.isNullOrEmpty() }
            ?: return emptyList()

        val tag = recordingBody.getPrimaryArtist() ?: return emptyList()

        // at most three releases, in comparator order
        return searchResults.sortedWith(ReleaseComparator()).take(3).asSequence()
            .mapNotNull {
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
