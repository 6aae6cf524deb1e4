/*
 * Maps the store's boolean flow: true follows the renamer's DEFAULT-target state, false emits
 * Unbounded.
 */
package app.core

class AccessStateRepository(private val store: RenamingScreenState) {

    fun observeAccessState(): Flow<AccessState> = store.observeRenamingState().asFlow()
            .flatMap { if (it) store.renamer().state().observe(RenameTarget.DEFAULT) else flowOf(AccessState.Unbounded) }
}
