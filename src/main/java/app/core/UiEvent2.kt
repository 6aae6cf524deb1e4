/*
 * Enumerates UI events as a sealed hierarchy, so a when over them can be exhaustive. Back and
 * Close are singleton objects with no data, while every other event is a class carrying its own
 * payload.
 */
package app.core

sealed class UiEvent2 {
    class ShowError(val error: String) : UiEvent2()
    class ShowMessage(val message: String) : UiEvent2()
    class ShowText(val text: CharSequence) : UiEvent2()
    class SetFlag(val flag: Boolean) : UiEvent2()
    class OpenItem(val item: ItemRef) : UiEvent2()
    class OpenDetail(val item: ItemRef) : UiEvent2()
    class OpenPage(val page: SubscriptionsPagesItem) : UiEvent2()
    class Navigate(val target: ItemRef) : UiEvent2()
    object Back : UiEvent2()
    object Close : UiEvent2()
    class ShowDialog(val dialog: RenamingPattern) : UiEvent2()
    class CustomPatternAdded(val pattern: String) : UiEvent2()
    class LeadingZeroPaddingSelected(val enabled: Boolean) : UiEvent2()
    /**
     * The length arrives as the raw entered string and is not parsed here.
     */
    class LeadingZeroPaddingManuallyChanged(val length: String) : UiEvent2()
    /**
     * Apply of the custom pattern [pattern].
     */
    class ShowError2(val pattern: String) : UiEvent2()
    class PatternChosen(val item: app.tageditor.support.PatternItem) : UiEvent2()
    class PatternLongClicked(val item: app.tageditor.support.PatternItem) : UiEvent2()
    class PatternDeletionRequested(val item: app.tageditor.support.PatternItem) : UiEvent2()
}
