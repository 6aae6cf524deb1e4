/*
 * Analytics event for the batch tags edit screen, carrying its screen source as text.
 */
package app.core

class BatchTagsEditEvent(screenSource: AlbumScope) : TrackedEvent() {
    val params: Map<String, Any> = mapOf("screen_source" to screenSource.toString())

    override fun getKey(): String = "batch_tags_edit_screen"

    override fun getAttributes(): Map<String, Any> = params
}
