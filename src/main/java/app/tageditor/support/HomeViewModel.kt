package app.tageditor.support

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.core.BrowseMode
import app.core.ForegroundServiceLauncher
import app.core.HomeState
import app.core.LifecycleState
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.MusicScanningForegroundService
import com.evrizo.chuprin.tageditor.app.home.model.store.composite.HomeCompositeEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The home screen's model: the start tab, the app review flow behind the rating snackbar, the
 * screen's events and the toolbar state of the current tab.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val reviewFlow = MutableStateFlow(LifecycleState.UNINITIALIZED)

    val homeStores = HomeStores(
            HomeSectionStore(HomeState(readStartScreen(application))),
            HomeRatingStore(reviewFlow)
    )

    val compositeStore = HomeCompositeStore(homeStores.sectionStore, reviewFlow)

    val toolbarState = MutableStateFlow(ToolbarState())

    /**
     * The user agreed to rate the app: the store page opens.
     */
    fun reviewApp() {
        reviewFlow.value = LifecycleState.DISMISSED
        compositeStore.send(HomeCompositeEvent.Feedback(FeedbackType.RATE_US))
    }

    /**
     * The user put the rating off.
     */
    fun postponeAppReviewRequest() {
        reviewFlow.value = LifecycleState.DISMISSED
    }

    /**
     * The user does not like the app: the snackbar asks for feedback instead.
     */
    fun declineAppReviewRequest() {
        reviewFlow.value = LifecycleState.NEGATIVE
    }

    fun sendFeedback() {
        reviewFlow.value = LifecycleState.DISMISSED
        compositeStore.send(HomeCompositeEvent.Feedback(FeedbackType.EMAIL))
    }

    fun declineFeedback() {
        reviewFlow.value = LifecycleState.DISMISSED
    }

    /**
     * Scans the music on the device again, in the music scanning foreground service.
     */
    fun rescanMusic() {
        val scanStore = AppComponent.Holder.instance!!.scanStoreProvider.get()
        ForegroundServiceLauncher(getApplication(), MusicScanningForegroundService::class.java, scanStore).launch(ScanRequest())
    }

    private companion object {
        /**
         * The start screen setting, stored under the keys "tracks", "albums", "artists" and
         * "folders"; null when it was never set.
         */
        fun readStartScreen(context: Context): BrowseMode? {
            val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            val stored = preferences.getString("start_screen", null)
            return BrowseMode.values().firstOrNull { it.name.equals(stored, ignoreCase = true) }
        }
    }
}
