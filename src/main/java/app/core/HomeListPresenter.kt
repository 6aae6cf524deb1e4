package app.core

import androidx.lifecycle.LiveData
import com.evrizo.chuprin.tageditor.R
import java.util.Collections

/**
 * Subclasses supply the screen via createCurrentScreen; updateContentState replaces it whenever
 * storage availability changes.
 */
abstract class HomeListPresenter<D : HomeListData>(
    res: ResourceManager,
    source: Artwork
) : BasePresenterHolder(),
    ReadableSource {
    val resManager: ResourceManager
    val source: Artwork
    var currentScreen: EffectResult? = null
    val listData: CachedLoader<D>
    val listDataProperty: Box.ValueBox<D>

    init {
        listData = CachedLoader<D>()
        listDataProperty = Box.ValueBox<D>(listData)
        resManager = res
        this.source = source
    }

    override fun setFilterTags(tags: List<String>) {
        source.setFilterTags(tags)
    }

    /**
     * The default builds a plain HomeListData cast to D, so a subclass whose D is another type
     * must override this.
     */
    open fun createListData(items: List<Item?>?): D {
        return HomeListData(items, false, "") as D
    }

    override val tagsData: LiveData<SyncState>
        get() {
            return source.getTagsData()
        }

    fun setListData(state: D) {
        listDataProperty.handle.pushValue(state)
    }

    /**
     * Subscriptions are cleared before the source retries, so any screen added by
     * updateContentState is dropped too.
     */
    override fun onRetry() {
        subscriptions.clear()
        source.onRetry()
    }

    override val status: LiveData<LoadingStatus?>
        get() {
            return source.getStatus()
        }

    open fun createZeroDataInfo(): ZeroDataInfo {
        return ZeroDataInfo(
            R.drawable.ic_zero_data_no_music,
            R.string.zero_data_no_music_title,
            R.string.zero_data_no_music_message
        )
    }

    fun getCellsCountSubtitle(cellsCount: Int): String {
        return resManager.getQuantityString(R.string.home_list_cells_count_subtitle, cellsCount)
    }

    override fun handleEvent(event: ListEvent?, parameters: EventParameters) {
        source.handleEvent(event, parameters)
    }

    abstract fun createCurrentScreen(): EffectResult

    /**
     * The previous screen is disposed before either branch runs. Without SD storage, the list
     * holds only the single sdStorageState cell.
     */
    fun updateContentState(hasSdStorage: Boolean) {
        if (currentScreen != null) {
            currentScreen!!.dispose()
        }
        if (!hasSdStorage) {
            setListData(
                createListData(
                    Collections.singletonList(ZeroDataStates.sdStorageState)
                )
            )
        } else {
            val newScreen: EffectResult = createCurrentScreen()
            // Registering the screen in subscriptions lets onRetry clear it along with the other
            // subscriptions.
            subscriptions.add(newScreen)
            currentScreen = newScreen
        }
    }
}
