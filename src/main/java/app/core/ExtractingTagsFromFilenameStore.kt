/*
 * Configures a state processor for extracting tags from filenames, starting from an empty user
 * state and mapping intents into Outcome.Failure.
 */
package app.core

class ExtractingTagsFromFilenameStore(
    presenter: RenamingPatternsPresenter,
    resolver: ResultCallable
) : StateProcessor<
        ExtractingTagsFromFilenameIntent,
        UserAction,
        Outcome,
        UserState,
        SearchResult>(
    initialState = UserState(),
    provider = StateDispatcher(),
    mapper = resolver,
    source = presenter,
    intentMapper = Outcome::Failure
)
