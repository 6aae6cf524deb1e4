/*
 * Groups five sources and repositories so they travel as one object.
 */
package app.core

class PatternBundle(
	val coverArtSource: CoverArtSource,
	val resultsSource: ResultsSource,
	val trackTagsLoader: TrackTagsLoader,
	val tagRepository: TagRepository,
	val tagRepository3: TagRepository3
)
