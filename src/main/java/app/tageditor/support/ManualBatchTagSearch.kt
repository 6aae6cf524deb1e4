package app.tageditor.support

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AlbumScope
import app.core.ChipMode
import app.core.DividerItemDecoration
import app.core.IdMatcher
import app.core.FileNames
import app.core.SortMenuOption
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * What the batch tag search screen asks of its view model.
 */
sealed class ManualBatchTagSearchAction {
    object SaveClicked : ManualBatchTagSearchAction()
    object SaveConfirmed : ManualBatchTagSearchAction()
    object BackPressed : ManualBatchTagSearchAction()
    object CancelSearchClicked : ManualBatchTagSearchAction()
    class FilterSelected(val filter: ManualBatchTagSearchChip) : ManualBatchTagSearchAction()
    class TrackClicked(val track: ManualBatchTagSearchItem.Track) : ManualBatchTagSearchAction()
    class MenuClicked(val position: Int, val track: ManualBatchTagSearchItem.Track) : ManualBatchTagSearchAction()
    class MenuItemClicked(val item: TrackMenuItem, val track: ManualBatchTagSearchItem.Track) : ManualBatchTagSearchAction()
    class SearchResultSelected(val trackId: String, val result: TrackSearchResult) : ManualBatchTagSearchAction()
    class TagSearchFailed(val tagMatch: TagMatch, val message: String) : ManualBatchTagSearchAction()
    class TagLoadFailed(val tagMatch: TagMatch, val trackId: String) : ManualBatchTagSearchAction()
    class TagChanged(val tagId: String, val tagMatch: TagMatch, val trackId: String) : ManualBatchTagSearchAction()
}

/**
 * What the batch tag search screen shows once: dialogs, the track menu, leaving.
 */
sealed class ManualBatchTagSearchEvent {
    class TrackTapped(val track: app.core.PlayerArgs) : ManualBatchTagSearchEvent()
    class TrackInfoShowing(val track: FileNames) : ManualBatchTagSearchEvent()
    class AlbumInfoShowing(val album: AlbumInfoFragment.Args) : ManualBatchTagSearchEvent()
    class ArtistInfoShowing(val artist: Parcelable) : ManualBatchTagSearchEvent()
    class TagsShowing(val tags: Parcelable) : ManualBatchTagSearchEvent()
    object ResultsRefreshing : ManualBatchTagSearchEvent()
    object SaveConfirming : ManualBatchTagSearchEvent()
    object SearchResultsLostConfirming : ManualBatchTagSearchEvent()
    object SearchCancellationConfirming : ManualBatchTagSearchEvent()
    class MenuShowing(val position: Int, val tracks: Array<SortMenuOption>, val track: ManualBatchTagSearchItem.Track) :
        ManualBatchTagSearchEvent()
    object CautionShowing : ManualBatchTagSearchEvent()
}

/**
 * The filter chips of the result list.
 */
enum class ManualBatchTagSearchChip { ALL, FOUND, NOT_FOUND }

/**
 * The track menu's entries, in menu order.
 */
enum class TrackMenuItem { PLAY_TRACK, SHOW_TRACK_INFO, CANCEL_TAG_MATCH_CHOICE }

/**
 * The progress bar ([progress] of [max]), the status line, whether the search can be cancelled,
 * and the label of each filter chip.
 */
data class ManualBatchTagSearchProgress(
    val max: Int,
    val progress: Int,
    val text: String,
    val cancellable: Boolean,
    val filterTexts: Map<ManualBatchTagSearchChip, String>
)

/**
 * A row of the result list.
 */
sealed class ManualBatchTagSearchItem {
    /**
     * A selected file: its tags, the matches found for it and the caption saying what was found.
     */
    data class Track(
        val trackId: String,
        val title: String,
        val artist: String,
        val caption: String,
        val captionColor: Int?,
        val isMatchChosen: Boolean
    ) : ManualBatchTagSearchItem()

    /** The filter leaves no track to show. */
    object Placeholder : ManualBatchTagSearchItem()
}

/**
 * The search's state: each file with what was found for it, in the order of the selection.
 */
data class ManualBatchTagSearchState(
    val status: Status = Status.NOT_STARTED,
    val tracks: List<TrackResult> = emptyList(),
    val filter: ManualBatchTagSearchChip = ManualBatchTagSearchChip.ALL,
    val isApplying: Boolean = false
) {
    enum class Status { NOT_STARTED, STARTED, FINISHED, CANCELLED, ERROR }

    /**
     * A file of the selection: its tags, and once searched ([processed]) its matches and the one
     * the user chose (null: the best one is used) with the mode it was chosen in (its tags, its
     * cover art, or both).
     */
    data class TrackResult(
        val path: String,
        val title: String = "",
        val artist: String = "",
        val album: String = "",
        val processed: Boolean = false,
        val matches: List<TagMatch> = emptyList(),
        val chosen: TagMatch? = null,
        val chosenMode: ChipMode = ChipMode.TAGS_AND_COVER_ARTS
    ) {
        val found: Boolean get() = processed && matches.isNotEmpty()

        /** What Save writes: the chosen match, else the best one. */
        val match: TagMatch? get() = chosen ?: matches.firstOrNull()
    }

    val isFinished: Boolean get() = status == Status.FINISHED || status == Status.CANCELLED || status == Status.ERROR
    val foundCount: Int get() = tracks.count { it.found }
    val notFoundCount: Int get() = tracks.count { it.processed && !it.found }
}

/**
 * The state as a stream: the latest state to each new observer; it ends with the view model.
 */
class ManualBatchTagSearchStateStore(initial: ManualBatchTagSearchState) {
    private val subject = BehaviorSubject.createDefault(initial)

    @Volatile
    var state: ManualBatchTagSearchState = initial
        private set

    fun observe(): Observable<ManualBatchTagSearchState> = subject

    @Synchronized
    fun update(change: (ManualBatchTagSearchState) -> ManualBatchTagSearchState): ManualBatchTagSearchState =
        change(state).also {
            state = it
            subject.onNext(it)
        }

    fun close() = subject.onComplete()
}

/**
 * Records the screen as opened from [screen], once its first state is there.
 */
class ManualBatchTagSearchListener(private val screen: AlbumScope) : Consumer<ManualBatchTagSearchState> {
    private var logged = false

    override fun accept(state: ManualBatchTagSearchState) {
        if (!logged) {
            logged = true
            ScreenEventLogger.logScreenEvent("batch_tag_search_screen{screen_source=$screen}")
        }
    }
}

/**
 * A row tapped: its menu button opens the track menu, the rest of the row the track's matches.
 */
class ManualBatchTagSearchAdapterListener(private val fragment: ManualBatchTagSearchFragment) :
        (ManualBatchTagSearchItem.Track, View, Int) -> Unit {
    override fun invoke(track: ManualBatchTagSearchItem.Track, view: View, position: Int) {
        ManualBatchTagSearchFragment.dispatchAction(
            fragment,
            if (view.id == R.id.menuButton) ManualBatchTagSearchAction.MenuClicked(position, track)
            else ManualBatchTagSearchAction.TrackClicked(track)
        )
    }
}

/**
 * An entry of the track menu picked for the track the menu was opened on.
 */
class ManualBatchTagSearchMenuListener(
    private val fragment: ManualBatchTagSearchFragment,
    private val event: ManualBatchTagSearchEvent.MenuShowing
) : (SortMenuOption) -> Unit {
    override fun invoke(option: SortMenuOption) {
        ManualBatchTagSearchFragment.dispatchAction(
            fragment,
            ManualBatchTagSearchAction.MenuItemClicked(TrackMenuItem.values()[option.id], event.track)
        )
    }
}

/**
 * A match picked in a track's match list: its position in the track's matches, and the mode it
 * was picked in (what of it Save writes).
 */
class TrackSearchResult(val index: Int, val mode: ChipMode) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(mode.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<TrackSearchResult> {
        override fun createFromParcel(parcel: Parcel) = TrackSearchResult(parcel.readInt(), ChipMode.VALUES[parcel.readInt()])
        override fun newArray(size: Int): Array<TrackSearchResult?> = arrayOfNulls(size)
    }
}

/**
 * The parent screen hands a back press to its current child first.
 */
interface BackPressListener {
    fun onBackPressed(): Boolean
}

/**
 * The arguments of a confirmation ([app.core.AlertDialogFragment]): [requestCode] comes back with
 * the button pressed.
 */
fun ConfirmationDialogParams(
    title: String?,
    message: String,
    okButtonText: String,
    notOkButtonText: String?,
    requestCode: Int
) = app.core.ParcelableRecord(message, title, okButtonText, notOkButtonText, null, requestCode, false, true)

/** One line a match, e.g. "First Song - Alpha Band (Morning Light, 2003)". */
fun TagMatch.label(): String =
    listOfNotNull(title, artist).filter { it.isNotEmpty() }.joinToString(" - ") +
        listOfNotNull(album, year?.toString()).filter { it.isNotEmpty() }
            .let { if (it.isEmpty()) "" else it.joinToString(", ", " (", ")") }

/** Lays the list out top to bottom. */
fun RecyclerView.setLinear() = setVerticalLayoutManager()

/** Rows change in place, without item animations. */
fun RecyclerView.setNoAnimation() {
    itemAnimator = null
}

/**
 * The dividers of the result list: below each track row the [adapter] accepts, inset by
 * [startMarginDp].
 */
internal fun ManualBatchTagSearchItemDecoration(context: Context, adapter: IdMatcher, startMarginDp: Int) =
    DividerItemDecoration(context, adapter, insetDp = startMarginDp)
