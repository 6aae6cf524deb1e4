package app.core

/**
 * Data class, so equality and copy cover both fields.
 */
data class ManualBatchTagSearchChosenTagMatchesParams(
    val chosenTagMatches: Map<String, TagMatch>,

    /**
     * Tracks if the user has been offered to choose a tag match.
     */
    val tagChoosingSuggestionWasOffered: Boolean
)
