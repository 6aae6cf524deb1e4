/*
 * Exposes TrackListState from the repository as LiveData, forwards screen intents to the
 * repository, and delegates TagFieldsEffectHandler and ReadableSource to the Artwork delegate. The
 * observer is subscribed in init and disposed in onCleared, and then the delegate is released.
 */
package app.core

import androidx.lifecycle.LiveData

class TrackListViewModel2(
        val repository: ScreenStore,
        val router: CoverArtSource,
        val delegate: Artwork
) : EditorState<TrackListState>(),
        TagFieldsEffectHandler by delegate,
        ReadableSource by delegate {

    val items: LiveData<List<Item>> = stateLiveData(repository, TrackListState::cells)
    /**
     * Unlike the other properties, this one turns a stream error into CoverArt.NONE, drops
     * repeated values and delivers on the main thread.
     */
    val pagedList: LiveData<CoverArt> = ObservableLiveData(
            repository
                    .stateSubject
                    .map(TrackListState::coverArt)
                    .onErrorReturnItem(CoverArt.NONE)
                    .distinctUntilChanged()
                    .observeOn(UiSchedulers.mainThread())
    )
    val isLoading: LiveData<Boolean> = stateLiveData(repository, TrackListState::isLoading)
    val state: LiveData<SelectionTarget> = eventsLiveData(repository)

    init {
        repository
                .dispatch(
                        storeObserver
                ).also(disposables::accept)
    }

    override fun onCleared() {
        disposables.clear()
        delegate.release()
    }

    override fun onIntent(intent: ScreenIntent) = repository.process(intent)
}
