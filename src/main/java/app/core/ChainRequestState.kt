/*
 * Holds ten constructor values together as read-only properties, with no behavior of its own.
 */
package app.core

internal class ChainRequestState(
	val client: TagCollectionSource,
	val originalRequest: CoverArtSource,
	val connection: RenamingScreenState,
	val timeoutSetting: ObservableSetting,
	val callTimeoutSource: TrackRepository2,
	val request: AccessStateRepository,
	val connectTimeout: ConfigPair,
	val readTimeout: SizeRepository,
	val writeTimeout: CacheStore,
	val call: TrackSource
)
