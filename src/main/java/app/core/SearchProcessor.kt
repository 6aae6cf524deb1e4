/*
 * Sets up a search state processor whose initial state holds the given query and which uses the
 * given reducer.
 */
package app.core

class SearchProcessor(query: SearchQuery, reducer: SearchReducer) :
  StateProcessor<Command, SearchAction, Command, MusicSearchState, SearchEvent>(
    MusicSearchState(
      sectionsState = MusicSearchSectionsState(
        query
      )
    ),
    StackTraceTrimmer(6),
    OmnipresentProcessor(),
    reducer,
    SearchSideEffects(2)
  )
