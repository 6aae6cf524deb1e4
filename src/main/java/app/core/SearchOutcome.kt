/*
 * Two stateless singleton outcomes, so a when over them can be exhaustive.
 */
package app.core

sealed class SearchOutcome {
    object NoResult: SearchOutcome()
    object EmptyResult: SearchOutcome()
}
