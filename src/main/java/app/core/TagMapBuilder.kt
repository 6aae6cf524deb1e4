/*
 * Turns a tag match into the set of tag edits to apply, and maps a string into a load-state flow.
 * buildTags checks each matched field against the request's current values and keeps only the
 * allowed, non-empty values that differ. It sends them as one SetMap action on source.actionLog.
 * That send happens once, at the moment buildTags is called, and the returned flow is empty.
 * resolveTags returns an Idle flow for an empty string; otherwise it combines an idle error source
 * with a Downloaded flow.
 */
package app.core

internal class TagMapBuilder(
    val context: AppContext,
    val source: ReleaseUpdateTask,
    val settings: TagSettings,
    val itemStateFactory: ItemStateFactory,
    val resources: FlowFactory2,
    val scheduler: TrackInfoMapper
) {
    @Suppress("UNCHECKED_CAST")
    fun buildTags(match: TagMatch, request: TagRequest): Flow<LoadState2> {
        return (EmptyFlow.INSTANCE as Flow<LoadState2>)
            .also {
                // Holds only the changed fields. The helper below fills it, and it is sent once
                // after all eight checks.
                val changedTags: MutableMap<TagField, String> = mutableMapOf()
                fun addTagIfChanged(
                    map: MutableMap<TagField, String>,
                    newValue: String,
                    tagField: TagField,
                    allowedKeys: List<TagField>,
                    trackEditingItem: AnnotatedItem
                ) {
                    // Fields that the request's policy does not allow are skipped, even if their
                    // values changed.
                    if (!allowedKeys.contains(tagField)) return
                    // An empty value never counts as a change. Otherwise a field is changed if it
                    // differs from the policy settings or, for title, artist and album, from the
                    // track's own raw value. Example: a match title "Intro", with policy title
                    // "Intro" and track title "intro", is still recorded.
                    if (
                        newValue.isNotEmpty() &&
                        (
                            AnnotationTypes.valueFor(request.policy.settings, tagField) != newValue ||
                                tagField == TagField.TITLE && trackEditingItem.tags.getTag(TagField.TITLE) != newValue ||
                                tagField == TagField.ARTIST && trackEditingItem.getRawArtist() != newValue ||
                                tagField == TagField.ALBUM && trackEditingItem.getRawAlbum() != newValue
                            )
                    ) {
                        map[tagField] = newValue
                    }
                }

                addTagIfChanged(changedTags, match.album.orEmpty(), TagField.ALBUM, request.policy.allowedKeys, request.track)
                addTagIfChanged(changedTags, match.title.orEmpty(), TagField.TITLE, request.policy.allowedKeys, request.track)
                addTagIfChanged(changedTags, match.genre.orEmpty(), TagField.GENRE, request.policy.allowedKeys, request.track)
                addTagIfChanged(changedTags, match.artist.orEmpty(), TagField.ARTIST, request.policy.allowedKeys, request.track)
                // Numbers are turned to text first. A null number becomes an empty string, so that
                // field is skipped.
                addTagIfChanged(
                    changedTags,
                    match.discNumber?.toString().orEmpty(),
                    TagField.DISC_NUMBER,
                    request.policy.allowedKeys,
                    request.track
                )
                addTagIfChanged(
                    changedTags,
                    match.tracksCount?.toString().orEmpty(),
                    TagField.TRACK_TOTAL,
                    request.policy.allowedKeys,
                    request.track
                )
                addTagIfChanged(changedTags, match.year?.toString().orEmpty(), TagField.YEAR, request.policy.allowedKeys, request.track)
                addTagIfChanged(
                    changedTags,
                    match.trackNumber?.toString().orEmpty(),
                    TagField.TRACK_NUMBER,
                    request.policy.allowedKeys,
                    request.track
                )

                // Each value is sent wrapped in a TagValue flagged true.
                source.actionLog.send(
                    UiAction.SetMap(
                        changedTags.mapValues { TagValue(it.value, true) }
                    )
                )
            }
    }

    fun resolveTags(s: String): Flow<LoadState2> {
        return if (s.isEmpty()) {
            resources.createFlow(DownloadState.Idle)
        } else {
            Flow.combine(
                ErrorSource(LoadState2.Idle),
                resources.createFlow(
                    DownloadState.Downloaded(
                        s
                    )
                )
            )
        }
    }
}
