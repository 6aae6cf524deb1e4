/*
 * Keeps tag field state in a StateProcessor. The initial state holds the title and, when cover art
 * is given, Default download states for both coverArt and app. dispatch3 maps a Reset or Select
 * action to a selection and pushes it as ActionResult.Loading through actionSubject. dispatch2
 * gathers reducer2's own subscription, an ActionForwarder on reducer2's state stream using
 * StateWrapperFactory, and the parent's result into one CompositeDisposable, so disposing the
 * returned value stops all three.
 */
package app.core

class TagFieldsStore(
    trackHandler: TrackActionHandler,
    title: String,
    coverArt: CoverArt?,
    val reducer2: ReleaseUpdateTask
) :
    StateProcessor<FieldsInput, LoadState2, ActionResult, TagFieldsState, Resource>(
        initialState = if (coverArt == null) {
            TagFieldsState(title = title)
        } else {
            TagFieldsState(
                title = title,
                coverArt = DownloadState.Default(coverArt),
                app = DownloadState.Default(coverArt)
            )
        },
        bodyFactory = StackTraceTrimmer(7),
        sysLogger = AppUtils(),
        initialAction = trackHandler,
        effectBufferSize = EffectBuffer(4)
    ), TagFieldsEffectHandler {

    override fun dispatch3(action: TagFieldsAction) {
        (when (action) {
            TagFieldsAction.Reset -> when (val download = state.download) {
                // An idle download yields no selection, so the ?.let below pushes nothing.
                DownloadState.Idle -> null
                is DownloadState.Default -> CoverSelections.fromCover(
                    download.coverArt,
                    3
                )
                is DownloadState.Downloaded -> NamedSelection(download.url, 3)
            }
            is TagFieldsAction.Select -> NamedSelection(action.value, 3)
        })?.let {
            actionSubject.accept(ActionResult.Loading(ValueHolderImpl(it)))
        }
    }

    override fun dispatch2(d: Observable<FieldsInput>): EffectResult {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(reducer2.dispatch2())
        compositeDisposable.add(
            reducer2.stateSubject
                .subscribe(ActionForwarder(this, StateWrapperFactory))
        )
        compositeDisposable.add(super.dispatch2(d))
        return compositeDisposable
    }
}
