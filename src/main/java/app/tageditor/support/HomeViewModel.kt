package app.tageditor.support

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.core.AppRatingRequested
import app.core.AppInstallTracker
import app.core.BrowseMode
import app.core.CachingLoader
import app.core.ChangelogRegistry
import app.core.ErrorLogger
import app.core.ForegroundServiceLauncher
import app.core.HomeState
import app.core.JsonMapSerializer
import app.core.LifecycleState
import app.core.MetricsCheck
import app.core.NullableStringConverter
import app.core.RequestStatus
import app.core.RequestStatusConverter
import app.core.UsageEvent
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.MusicScanningForegroundService
import com.evrizo.chuprin.tageditor.app.home.model.store.composite.HomeCompositeEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The home screen's model: the start tab, the changelog it opens while unread, the app review
 * flow behind the rating snackbar, the screen's events and the toolbar state of the current tab.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val reviewFlow = MutableStateFlow(LifecycleState.UNINITIALIZED)

    val homeStores = HomeStores(
            HomeSectionStore(HomeState(readStartScreen(application))),
            HomeRatingStore(reviewFlow)
    )

    val compositeStore = HomeCompositeStore(homeStores.sectionStore, reviewFlow)

    val toolbarState = MutableStateFlow(ToolbarState())

    /** Whether the user was asked to rate the app, and how often it was put off. */
    private val ratingRequested = AppRatingRequested(AppComponent.Holder.instance!!.preferenceStore(), RequestStatusConverter())

    private val reviewOffer: Disposable = offerAppReview(application)

    private val changelogOffer: Disposable = offerChangelog(application)

    /**
     * Opens this version's changelog (with a close icon) while it is unread; loading it marks it
     * read, so it opens once.
     */
    private fun offerChangelog(context: Context): Disposable {
        val store = AppComponent.Holder.instance!!.preferenceStore()
        val installTracker = AppInstallTracker(store, NullableStringConverter(), context)
        return CachingLoader(installTracker, ChangelogRegistry(context, store, JsonMapSerializer(Gson())))
            .load(installTracker.current)
            .subscribeOn(Schedulers.io())
            .subscribe({ changelog ->
                compositeStore.send(HomeCompositeEvent.Navigate(HomeDestination.Changelog(ChangelogArgs(changelog.value, true))))
            }, ErrorLogger)
    }

    /**
     * Shows the rating snackbar once the app was used enough (MetricsCheck), unless the user
     * already answered it; each time it was put off, more use is needed.
     */
    private fun offerAppReview(context: Context): Disposable {
        val status = ratingRequested.getRequested()
        if (status == RequestStatus.Requested) return Disposables.empty()
        val postponed = (status as? RequestStatus.Postponed)?.number ?: 0
        val metrics = AppComponent.Holder.instance!!.getSizeRepository()
        @Suppress("DEPRECATION")
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed)
        val batchOperations = Single.merge(
            listOf(UsageEvent.BATCH_RENAMING_USED, UsageEvent.BATCH_DELETION_USED,
                UsageEvent.BATCH_TAGS_EDITING_USED, UsageEvent.BATCH_TAG_SEARCH_USED).map(metrics::countAsync)
        ).reduce(0) { sum, count -> sum + count }
        return Single.zip(batchOperations, metrics.countAsync(UsageEvent.TAGS_APPLIED), metrics.countAsync(UsageEvent.TRACKS_EDITED_COUNT)) { batch, tags, tracks ->
            MetricsCheck().invoke(postponed, batch, days, tags, tracks)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ satisfied ->
                if (satisfied) reviewFlow.compareAndSet(LifecycleState.UNINITIALIZED, LifecycleState.INITIALIZED)
            }, { Timber.w(it, "Usage metrics unavailable") })
    }

    /**
     * The user agreed to rate the app: the store page opens.
     */
    fun reviewApp() {
        ratingRequested.setRequested(RequestStatus.Requested)
        reviewFlow.value = LifecycleState.DISMISSED
        compositeStore.send(HomeCompositeEvent.Feedback(FeedbackType.RATE_US))
    }

    /**
     * The user put the rating off.
     */
    fun postponeAppReviewRequest() {
        val postponed = (ratingRequested.getRequested() as? RequestStatus.Postponed)?.number ?: 0
        ratingRequested.setRequested(RequestStatus.Postponed(postponed + 1))
        reviewFlow.value = LifecycleState.DISMISSED
    }

    /**
     * The user does not like the app: the snackbar asks for feedback instead.
     */
    fun declineAppReviewRequest() {
        reviewFlow.value = LifecycleState.NEGATIVE
    }

    fun sendFeedback() {
        ratingRequested.setRequested(RequestStatus.Requested)
        reviewFlow.value = LifecycleState.DISMISSED
        compositeStore.send(HomeCompositeEvent.Feedback(FeedbackType.EMAIL))
    }

    fun declineFeedback() {
        ratingRequested.setRequested(RequestStatus.Requested)
        reviewFlow.value = LifecycleState.DISMISSED
    }

    override fun onCleared() {
        reviewOffer.dispose()
        changelogOffer.dispose()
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
