/*
 * Accepts a session only when it is not visible.
 */
package app.core

object InverseFilter : Function1<TagEditorSession, Boolean> {

    override fun invoke(session: TagEditorSession): Boolean {
        return !session.isVisible
    }
}
