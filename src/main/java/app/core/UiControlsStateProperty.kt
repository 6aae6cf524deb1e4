/*
 * Reads uiControlsState from an ActionState receiver through PropertyGetter; any other receiver
 * type throws ClassCastException in get.
 */
package app.core

object UiControlsStateProperty : PropertyGetter(
    ActionState::class.java,
    "uiControlsState",
    "getUiControlsState()Lcom/example/tageditor/app/batchtags/model/BatchTagEditingUiControlsState;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ActionState).uiControlsState
}
