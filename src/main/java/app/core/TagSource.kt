/*
 * A contract for fetching a Vocabulary as a Flow from one source, a list of sources, or sources
 * mapped to updating data.
 */
package app.core

interface TagSource {
    fun fetchWithOptions(sources: Map<MediaSource, TagsUpdatingData>, existingVocabulary: ArtworkState, includeNumbers: Boolean): Flow<Vocabulary>

    fun fetchPair(source: MediaSource, data: TagsUpdatingData, existingVocabulary: ArtworkState): Flow<Vocabulary>

    fun fetchList(sources: List<MediaSource>): Flow<Vocabulary>
}
