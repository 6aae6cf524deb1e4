/*
 * Holds an immutable state for extracting tags from filenames. By default no pattern is applied,
 * both buttons are disabled and the preview shows only EmptyStateCell, so changes are made through
 * copy.
 */
package app.core

data class ExtractingTagsFromFilenameState(
    val isSaveButtonEnabled: Boolean = false,
    val appliedPattern: FilenameTagPattern? = null,
    val customPatternApplyingButtonIsEnabled: Boolean = false,
    val previewCells: List<PreviewCell> = listOf(EmptyStateCell),
    val transformingOptionsBlockCells: List<PreviewCell> = emptyList(),
    val options: TagValueTransformingOptions = TagValueTransformingOptions(),
    val patternVariableCells: List<PatternVariableCell> = emptyList(),
)
