/*
 * Event labelled batch_tag_search_screen whose one attribute records the screen source as a
 * string.
 */
package app.core

internal class BatchTagSearchEvent(
    screenSource: app.core.AlbumScope
): AbstractKeyedValue() {
    override val label: String
        get() = "batch_tag_search_screen"
    override val attributes: Map<String, Any> = mapOf(
        "screen_source" to screenSource.toString()
    )
}
