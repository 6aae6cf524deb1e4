/*
 * Function object that returns the results held by a tag editor session.
 */
package app.core

object ResultItemSelector : (TagEditorSession) -> LoadingResults<NamingMetadata> {

    override fun invoke(p1: TagEditorSession) = p1.results
}
