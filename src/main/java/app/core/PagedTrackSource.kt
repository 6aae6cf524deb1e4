package app.core

class PagedTrackSource(val source: TagDataHolder) : TrackSource {

	/**
	 * The cast throws if the store's flow is not a BehaviorFlow.
	 */
	override fun loadTracks(): Flow<EnabledState> =
		source.store.flow as BehaviorFlow

	// Skips the current value and only emits later distinct changes
	override fun observeTracks(): ChangelogSource<EnabledState> =
		loadTracks().skip(1).distinctUntilChanged()
}
