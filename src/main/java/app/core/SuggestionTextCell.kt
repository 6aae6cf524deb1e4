/*
 * Data class that exposes its text as the TagValue value.
 */
package app.core

data class SuggestionTextCell(
    val text: String?
) : TagValue<String?> {

    private val displayText: String? = text

    override val value get() = displayText
}
