/*
 * Album, title and artist search fields, each nullable and defaulting to empty.
 */
package app.core

data class TagSearchParams(
	val album: String? = "",
	val title: String? = "",
	val artist: String? = ""
)
