package app.tageditor.support

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.EditableTagField
import app.core.EditableTagFieldCell
import app.core.ErrorLog
import app.core.HasChangesProperty
import app.core.TagField
import app.core.TagFieldsCustomizationState
import app.core.TagFieldsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** A row of the tag-field customization list. */
interface TagFieldItemBase : ListItem

/** A tag field row: its name, whether it is shown on the track screen and whether it may be hidden. */
typealias TagFieldItem = EditableTagFieldCell

/** What the user does on the tag-field customization screen. */
sealed class TagFieldsCustomizationAction {
    /** The field's check box was tapped. */
    class TagChecked(val item: TagFieldItem) : TagFieldsCustomizationAction()

    /** A dragged field passed the field at [end]. */
    class Move(val start: Int, val end: Int) : TagFieldsCustomizationAction()

    /** A drag ended. */
    object MoveFinished : TagFieldsCustomizationAction()

    object Save : TagFieldsCustomizationAction()
}

sealed class TagFieldsCustomizationEvent {
    object Close : TagFieldsCustomizationEvent()
}

/**
 * The tag-field customization screen: the fields in the order the track screen shows them, the
 * shown ones first. A checked field is shown; a drag moves a field; save stores the order and the
 * checks in [repository], and the screen closes.
 */
class TagFieldsCustomizationViewModel(
    private val repository: TagFieldsRepository,
    private val names: (TagField) -> String
) : ViewModel() {

    private var state = TagFieldsCustomizationState()
    private val disposables = CompositeDisposable()

    /** The rows, and whether the list keeps its scroll position (during a drag). */
    val items: LiveData<Pair<List<TagFieldItemBase>, Boolean>> = MutableLiveData()
    val events: LiveData<TagFieldsCustomizationEvent> = EventLiveData()
    val isSaveEnabled: LiveData<Boolean> = MutableLiveData(false)

    val actions: Consumer<TagFieldsCustomizationAction> = Consumer { onAction(it) }

    init {
        disposables.add(
            repository.observeFields()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fields ->
                    val cells = fields.filterIsInstance<EditableTagField.Positioned>().sortedBy { it.position }
                        .map { EditableTagFieldCell(it.tagField, names(it.tagField), it.isEnabled, true) }
                    state = TagFieldsCustomizationState(false, cells, cells)
                    show()
                }, ErrorLog::record)
        )
    }

    private fun onAction(action: TagFieldsCustomizationAction) {
        val cells = state.tagFieldCells.orEmpty()
        when (action) {
            is TagFieldsCustomizationAction.TagChecked -> {
                if (!action.item.isCheckable) return
                val checked = cells.map { if (it == action.item) it.copy(isChecked = !it.isChecked) else it }
                state = state.copy(scrollToMovedTagField = false, tagFieldCells = shownFirst(checked))
            }
            is TagFieldsCustomizationAction.Move -> {
                // A bad index throws IndexOutOfBoundsException.
                val moved = cells.toMutableList().apply { java.util.Collections.swap(this, action.start, action.end) }
                state = state.copy(scrollToMovedTagField = true, tagFieldCells = moved)
            }
            TagFieldsCustomizationAction.MoveFinished ->
                state = state.copy(scrollToMovedTagField = true, tagFieldCells = shownFirst(cells))
            TagFieldsCustomizationAction.Save -> {
                val fields = cells.mapIndexed { index, cell -> EditableTagField.Positioned(cell.tagField, index, cell.isChecked) }
                disposables.add(
                    repository.saveAll(fields)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (events as MutableLiveData).value = TagFieldsCustomizationEvent.Close }, ErrorLog::record)
                )
                return
            }
        }
        show()
    }

    /** The shown fields, then the hidden ones, each in their order. */
    private fun shownFirst(cells: List<EditableTagFieldCell>) = cells.sortedByDescending { it.isChecked }

    private fun show() {
        (items as MutableLiveData).value = Pair(state.tagFieldCells.orEmpty(), state.scrollToMovedTagField)
        (isSaveEnabled as MutableLiveData).value = HasChangesProperty.get(state) as Boolean
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
