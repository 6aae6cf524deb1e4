/*
 * View model that exposes slices of the repository's state as LiveData and forwards view actions
 * to the repository.
 */
package app.core

import androidx.lifecycle.LiveData

class RenamingViewModel (private val repository: TagFieldsMiddleware,
                         private val navigator: CoverArtSource): EditorState<AppState>(),
                                                                                   BitmapCallback{

	val patternMode: LiveData<Presentation> = repository.select(UiControlsStateProperty)
	val patternText: LiveData<String> = repository.select(ToolbarTitleProperty)
	val reviewState: LiveData<ReviewStatus> = repository.reviewStateOf()
	/**
	 * Uses a lambda instead of a property, unwrapping the nested value twice.
	 */
	val previewState: LiveData<CellsState> = repository.select { state: ActionState -> state.value.value }
	val renamingState: LiveData<OperationState> = repository.select(RenamingStateProperty)
	val filePathSegments: LiveData<List<Marker6>> = repository.select(CaseTransformingCellsProperty)

	override fun handleAction(action: ViewAction) =
			repository.handleAction(action)

	/**
	 * Runs after the six LiveData fields are assigned, since Kotlin runs initializers in
	 * declaration order; the action stream is passed through the repository and the store observes
	 * the result.
	 */
	init{
		val loadAction = repository.dispatch2(actionStream)
		store.observe(loadAction)
	}
}
