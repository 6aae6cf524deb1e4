/*
 * Defines a UI state that carries only a message string.
 */
package app.core

class MessageState(val message: String) : UiState()
