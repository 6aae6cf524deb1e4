/*
 * Closed set of screen states: titled content, a list with loading flag and sort mode, a message,
 * an error, a bare title, or empty.
 */
package app.core

sealed class ScreenState2 {
	class ContentState(val title: String, val items: OperationState) : ScreenState2()
	class ListState(val loading: Boolean, val items: List<Item>, val sort: LoadMode) : ScreenState2()
	class MessageState(val message: String) : ScreenState2()
	class ErrorState(val error: TagFieldsStateSnapshot) : ScreenState2()
	class TitleState(val title: String) : ScreenState2()
	object EmptyState : ScreenState2()
}
