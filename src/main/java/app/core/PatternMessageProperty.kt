/*
 * Reflective reference to patternAlreadyExistsMessage on RenamingPatternCreationViewState; get
 * casts the receiver and reads it, and the companion keeps one shared instance.
 */
package app.core

class PatternMessageProperty : PropertyReference(
    RenamingPatternCreationViewState::class.java,
    "patternAlreadyExistsMessage",
    "getPatternAlreadyExistsMessage()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RenamingPatternCreationViewState).patternAlreadyExistsMessage
    }

    companion object {
        val PATTERN_ALREADY_EXISTS = PatternMessageProperty()
    }
}
