/*
 * On each event, records batch tag editing use in analytics, then dispatches a save request built
 * from the view's selection, flag and load mode.
 */
package app.core

class TagSaveHandler<T>(
    private val presenter: BatchTagsEffectHandler,
    private val view: ActionState
) : Consumer2 {

    override fun onEvent(o: Any?) {
        val event = o as UnitValue?
        presenter.appSettings.analytics().track(UsageEvent.BATCH_TAGS_EDITING_USED, AnalyticsParams.None)
        presenter.appSettings.saveDispatcher().dispatch(
            SaveRequest(view.selection.hasSelection(), view.flag, view.loadMode)
        )
    }
}
