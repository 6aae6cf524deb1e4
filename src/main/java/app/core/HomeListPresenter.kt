package app.core

import android.content.res.Resources
import com.evrizo.chuprin.tageditor.R
import io.reactivex.disposables.Disposable
import java.util.Collections

/**
 * Subclasses supply the screen via createCurrentScreen; updateContentState replaces it whenever
 * storage availability changes. The batch operations on the list's selection are those of
 * source, the app's by default.
 */
abstract class HomeListPresenter<D : ListData>(
    res: Resources,
    source: Artwork = Artwork()
) : BasePresenterHolder(),
    ReadableSource by source {
    val resManager: Resources
    var currentScreen: Disposable? = null
    val listData: CachedLoader<D>
    val listDataProperty: Box.ValueBox<D>

    init {
        listData = CachedLoader<D>()
        listDataProperty = Box.ValueBox<D>(listData)
        resManager = res
    }

    /**
     * The default builds a plain HomeListData cast to D, so a subclass whose D is another type
     * must override this.
     */
    @Suppress("UNCHECKED_CAST")
    open fun createListData(items: List<Item>): D {
        return HomeListData(items, false, "") as D
    }

    fun setListData(state: D) {
        listDataProperty.handle.pushValue(state)
    }

    open fun createZeroDataInfo(): ZeroDataState {
        return ZeroDataState(
            R.drawable.ic_zero_data_no_music,
            R.string.zero_data_no_music_title,
            R.string.zero_data_no_music_message
        )
    }

    fun getCellsCountSubtitle(cellsCount: Int): String {
        return resManager.getQuantityString(R.plurals.home_list_cells_count_subtitle, cellsCount, cellsCount)
    }

    abstract fun createCurrentScreen(): Disposable

    /**
     * The previous screen is disposed before either branch runs. Without storage permission, the
     * list holds only the single sdStorageState cell.
     */
    fun updateContentState(hasStoragePermission: Boolean) {
        if (currentScreen != null) {
            currentScreen!!.dispose()
        }
        if (!hasStoragePermission) {
            setListData(
                createListData(
                    Collections.singletonList(ZeroDataStates.sdStorageState)
                )
            )
        } else {
            val newScreen: Disposable = createCurrentScreen()
            // Registering the screen in disposables lets onRetry clear it along with the other
            // subscriptions.
            disposables.add(newScreen)
            currentScreen = newScreen
        }
    }
}
