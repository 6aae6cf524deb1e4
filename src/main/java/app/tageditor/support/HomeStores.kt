package app.tageditor.support

import app.core.HomeCompositeState
import app.core.HomeState
import app.core.LifecycleState
import com.evrizo.chuprin.tageditor.app.home.model.store.composite.HomeCompositeEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The home screen's state stores.
 */
class HomeStores(val sectionStore: HomeSectionStore, val ratingStore: HomeRatingStore)

/**
 * Holds the tab the home screen opens with.
 */
class HomeSectionStore(initialState: HomeState) {

    private val states = MutableStateFlow(initialState)

    val state: HomeState
        get() = states.value

    fun observe(): StateStream<HomeState> = StateStream(states)
}

/**
 * What the rating snackbar should do, following the app review flow.
 */
class HomeRatingStore(reviewFlow: StateFlow<LifecycleState>) {

    val states: StateStream<SnackbarAction> = StateStream(reviewFlow).map { flowState ->
        when (flowState) {
            LifecycleState.UNINITIALIZED -> SnackbarAction.NONE
            LifecycleState.INITIALIZED -> SnackbarAction.CREATE
            LifecycleState.NEGATIVE -> SnackbarAction.CREATE_PROCESSING
            LifecycleState.DISMISSED -> SnackbarAction.DISMISS
        }
    }
}

/**
 * The combined home and review state, and the one-off events of the home screen.
 */
class HomeCompositeStore(
        private val sectionStore: HomeSectionStore,
        private val reviewFlow: StateFlow<LifecycleState>
) {

    private val eventChannel = Channel<HomeCompositeEvent>(Channel.BUFFERED)

    val events: Flow<HomeCompositeEvent> = eventChannel.receiveAsFlow()

    val state: HomeCompositeState
        get() = HomeCompositeState(sectionStore.state, reviewFlow.value)

    fun send(event: HomeCompositeEvent) {
        eventChannel.trySend(event)
    }
}
