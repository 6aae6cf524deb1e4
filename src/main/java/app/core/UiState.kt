/*
 * Closed set of screen states: six carry a payload (error, failure, result, message, text, content
 * list) and four are singletons for loading, empty, offline and cancelled.
 */
package app.core

sealed class UiState {
    class Error(val cause: ErrorInfo) : UiState()
    class Failure(val failure: ResultBase) : UiState()
    class Ready(val result: StringTriple) : UiState()
    class Message(val message: ModeInfo) : UiState()
    class Text(val text: String) : UiState()
    class Content(val items: ParcelableTagList<ParcelableKeyIndexPair>) : UiState()
    object Loading : UiState()
    object Empty : UiState()
    object Offline : UiState()
    object Cancelled : UiState()
}
