/*
 * Groups a client, a cache and a config value as read-only properties.
 */
package app.core

class ServiceBundle(
	val client: ConfigPair,
	val cache: TrackTagsLoader,
	val config: AccessStateRepository
)
