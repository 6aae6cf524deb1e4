/*
 * Holds a nullable title and text, plus total and current progress counts.
 */
package app.core

data class BatchTagSearchNotification(
	val title: String?,
	val content: String?,
	val totalProgress: Int,
	val currentProgress: Int
)
