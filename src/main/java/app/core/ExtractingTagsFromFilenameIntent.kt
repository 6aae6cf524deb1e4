package app.core

/**
 * What the screen extracting tags from file names asks of its view model: the custom pattern
 * typed and applied, a case or word separator option chosen, a tag variable tapped (appended to
 * the pattern) or long-tapped (copied), the help asked for; [ExtractingState] are save and back.
 */
sealed class ExtractingTagsFromFilenameIntent {
    class ChangePattern(val pattern: String) : ExtractingTagsFromFilenameIntent()
    class ApplyPattern(val pattern: String) : ExtractingTagsFromFilenameIntent()
    internal class ClickCaseTransformingOption(val cell: CaseTransformingOptionCell) : ExtractingTagsFromFilenameIntent()
    class ClickPatternVariable(val cell: PatternVariableCell) : ExtractingTagsFromFilenameIntent()
    class ClickTagVariable(val cell: TagVariableCell) : ExtractingTagsFromFilenameIntent()
    class LongClickTagVariable(val cell: TagVariableCell) : ExtractingTagsFromFilenameIntent()
    object ShowHelp : ExtractingTagsFromFilenameIntent()
}

/**
 * Save ([Idle]) and back ([Empty]) of the screen extracting tags from file names.
 */
sealed class ExtractingState : ExtractingTagsFromFilenameIntent() {
    object Idle : ExtractingState()
    object Empty : ExtractingState()
}

/**
 * What the parameters page is told to show: a [Message], a variable to append to the pattern
 * ([Title]), the help page ([Selection]), or that no file got any tags ([Failed]).
 */
sealed class ExtractingTagsFromFilenameEvent {
    class Message(val text: String) : ExtractingTagsFromFilenameEvent()
    class Title(val text: String) : ExtractingTagsFromFilenameEvent()
    object Failed : ExtractingTagsFromFilenameEvent()
    class Selection(val item: ParcelableText?) : ExtractingTagsFromFilenameEvent()
}
