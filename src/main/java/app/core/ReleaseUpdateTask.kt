/*
 * Update-state processor whose accept casts each action to UiAction and passes it to the action
 * subject's onActionDetached.
 */
package app.core

class ReleaseUpdateTask(reducer: TagStateReducer?) : StateProcessor(Page.UPDATE_STATE, StateDispatcher(2), AppUtils(), reducer, Concurrency(2)) {
    override fun accept(action: Any) {
        val instruction = action as UiAction
        super.actionSubject.onActionDetached(instruction)
    }
}
