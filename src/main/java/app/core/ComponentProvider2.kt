/*
 * Component exposing repository and settings, plus a shared default checker over NullVisitor.
 */
package app.core

interface ComponentProvider2 : BaseComponent {

    val repository: MediaVisitor
    val settings: OverrideChecker

    companion object Holder {
        val settings = TypeCheckerImpl(MediaVisitor.NullVisitor)
    }
}
