package app.core

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.tageditor.support.EventLiveData
import app.tageditor.support.AppComponent
import app.tageditor.support.AppSchedulers
import app.tageditor.support.DeletionRequest
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchDeletionOperationForegroundService
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The batch operations of a list screen (the name its callers give it). [startOperation] checks
 * the selection off the main thread by the rule of [FilteredTracksCallable] (the store's purchases,
 * the network) and reports the outcome in [preparationState]; [deleteItems] hands the files to the
 * batch deletion service, whose states [deletionState] follows while observed. The app's objects
 * come from [componentSource] when first needed.
 */
class Artwork(componentSource: () -> AppComponent? = { AppComponent.Holder.instance }) : ReadableSource {

    private val component by lazy {
        requireNotNull(componentSource()) { "AppComponent.Holder.instance is not set" }
    }

    // One-off: a list view made again (back from the operation's screen) must not start it again.
    private val preparation = EventLiveData<SearchOperation?>()

    override val preparationState: LiveData<SearchOperation?> get() = preparation

    private val deletions by lazy { component.deletionStoreProvider.get() }

    override val deletionState: LiveData<ConstraintState> = object : LiveData<ConstraintState>() {
        private var states: Disposable? = null

        override fun onActive() {
            states = deletions.states.observeOn(AppSchedulers.mainTask).subscribe(::setValue)
        }

        override fun onInactive() {
            states?.dispose()
        }
    }

    override fun startOperation(names: NameListHolder, target: SelectionTarget) {
        val context = component.application()
        preparation.setValue(SearchOperation.Preparing)
        Single.fromCallable(FilteredTracksCallable<Any>(ActionHolder2(PurchaseStatus(context), ActionTarget(context)), names, target.type))
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                preparation.postValue(
                    when (val check = result as FeatureCheckResult) {
                        is FeatureCheckResult.Locked -> SearchOperation.PremiumRequired(check.feature, check.tracks)
                        is FeatureCheckResult.NothingSelected -> SearchOperation.FeatureLocked(check.type)
                        FeatureCheckResult.TagSearch -> SearchOperation.NoInternet
                        is FeatureCheckResult.Allowed -> SearchOperation.Finished(check.repository, target)
                    }
                )
            }, { error ->
                Timber.e(error, "An error occurred during batch operation preparation")
                preparation.postValue(SearchOperation.Error)
            })
    }

    override fun deleteItems(names: List<String>) {
        val context = component.application()
        deletions.submit(DeletionRequest(names))
        ContextCompat.startForegroundService(context, Intent(context, BatchDeletionOperationForegroundService::class.java))
    }
}
