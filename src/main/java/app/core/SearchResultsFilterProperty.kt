/*
 * Property reference to searchResultsFilter that can be used as a getter function on a state.
 */
package app.core

val SearchResultsFilterProperty = ManualBatchTagSearchState::searchResultsFilter
