/*
 * Adds the create-button flag and the pattern-already-exists message to BaseState, both read-only.
 */
package app.core

interface RenamingPatternSource : BaseState {

    val createButtonEnabled: Boolean

    val patternAlreadyExistsMessage: String?
}
