/*
 * A StateProcessor for renaming-pattern creation, starting from a default
 * RenamingPatternCreationState with dispatcher and concurrency set to 5.
 */
package app.core

class RenamingPatternCreationProcessor(handler: PatternRenameHandler, taskCall: TagEditingTaskCall) :
    StateProcessor<Operand, SearchState, LoadResult2, RenamingPatternCreationState, TagEvent>(
        RenamingPatternCreationState(),
        StateDispatcher(5), taskCall, handler, Concurrency(5)) {

}
