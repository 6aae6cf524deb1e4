/*
 * Exposes a Boolean stream by mapping each track emission from dataSource through
 * EnabledState::isEnabled into a DataStream.
 */
package app.core

class EnabledStateSource(
    val settingsStore: TagCollectionSource,
    val tagsRepository: TagsRepository,
    val dataSource: TrackSource
) {
    fun observeEnabled(): DataStream<Boolean> {
        return dataSource
            .observeTracks()
            .transform(EnabledState::isEnabled)
            .toDataStream()
    }
}
