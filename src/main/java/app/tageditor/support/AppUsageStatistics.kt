package app.tageditor.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.FeatureUsageMap
import app.core.SizeRepository
import app.core.UsageEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** One row of the usage statistics: the counter's [name] and its [count]. */
data class AppUsageStatisticItem(val name: String, val count: String) : ListItem {
    override val id: Any get() = name
}

/** What the statistics screen asks of its model; [kind] 0 loads the counts. */
class StatisticsAction(val kind: Int)

/**
 * The app usage statistics: on a load action, the count of every usage event the app records,
 * labelled by its usage key.
 */
class AppUsageStatisticsViewModel(private val metrics: SizeRepository) : ViewModel() {

    private val labels = FeatureUsageMap(0)
    private val itemsData = MutableLiveData<List<ListItem>>()
    private val disposables = CompositeDisposable()

    val viewState = ViewState()
    val actions = Actions()

    inner class ViewState {
        val items: LiveData<List<ListItem>> get() = itemsData
    }

    inner class Actions {
        fun consumer(): Consumer<StatisticsAction> = Consumer { action -> if (action.kind == 0) load() }
    }

    private fun load() {
        val counts = UsageEvent.all.map { event ->
            metrics.countAsync(event).map { count -> AppUsageStatisticItem(labels.getLabel(event).orEmpty(), count.toString()) }
        }
        disposables.add(
            Single.concat(counts).toList()
                .subscribeOn(Schedulers.io())
                .subscribe({ items -> itemsData.postValue(items) }, { Timber.e(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
