package app.core

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import app.tageditor.support.AppComponent
import app.tageditor.support.EventLiveData
import app.tageditor.support.IntentSink
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.button.MaterialButton
import timber.log.Timber

/**
 * What the user does in the pattern creation dialog.
 */
sealed class RenamingPatternCreationAction

/** The pattern's text changed. */
class Text(val text: String) : RenamingPatternCreationAction()

/** Create the pattern. */
object Done : RenamingPatternCreationAction()

object Cancel : RenamingPatternCreationAction()

/** A pattern variable was chosen: it is copied. */
class AppendText(val variable: TagField2) : RenamingPatternCreationAction()

/**
 * What the pattern creation dialog is told: [Refresh] closes it, [Clear] says a variable was copied.
 */
enum class RenamingPatternCreationEvent { Refresh, Clear }

/**
 * A pattern variable in the creation dialog's grid.
 */
data class PatternVariable(val variable: TagField2) : Item

class PatternVariableDiffCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem

    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}

/**
 * Shows a [PatternVariable] as its placeholder; a tap goes to the adapter's click listener.
 */
class PatternVariableRenderer : AdapterDelegate() {
    override val rowClicks = true

    override fun createViewHolder(group: ViewGroup) = ItemViewHolder(inflate(R.layout.cell_renaming_pattern_text, group))

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = (model as PatternVariable).variable.text
    }
}

/**
 * Creates a renaming pattern: the text must be a valid pattern ([RenamingPattern.create]) that is
 * not stored yet; Done stores it in the app's patterns database.
 */
class RenamingPatternCreationViewModel(application: Application) : AndroidViewModel(application) {

    private val database = requireNotNull(AppComponent.Holder.instance).renamingPatterns()

    private var pattern: RenamingPattern? = null

    val isSaveEnabled: LiveData<Boolean> = MutableLiveData(false)
    val errorMessage: LiveData<String> = MutableLiveData("")
    val items: LiveData<List<Item>> = MutableLiveData(TagField2.sortedValues.map { PatternVariable(it) })
    val events: LiveData<RenamingPatternCreationEvent> = EventLiveData()

    val store = IntentSink<RenamingPatternCreationAction> { action ->
        when (action) {
            is Text -> {
                pattern = RenamingPattern.create(action.text, 0)
                val exists = database.load().any { it.value == action.text }
                (errorMessage as MutableLiveData).value =
                    if (exists) application.getString(R.string.renaming_patterns_create_dialog_pattern_already_exists_message) else ""
                (isSaveEnabled as MutableLiveData).value = pattern != null && !exists
            }
            Done -> if (isSaveEnabled.value == true) {
                pattern?.let(database::insert)
                send(RenamingPatternCreationEvent.Refresh)
            }
            Cancel -> send(RenamingPatternCreationEvent.Refresh)
            is AppendText -> {
                val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(action.variable.text, action.variable.text))
                send(RenamingPatternCreationEvent.Clear)
            }
        }
    }

    private fun send(event: RenamingPatternCreationEvent) {
        (events as EventLiveData<RenamingPatternCreationEvent>).setValue(event)
    }
}

/**
 * The fragment's view model [T], made by the default factory on first use.
 */
inline fun <reified T : ViewModel> Fragment.viewModelOf(): T = ViewModelProvider(this).get(T::class.java)

/**
 * Logs errors of the app's streams.
 */
object CrashReporter {
    fun e(error: Throwable) = Timber.e(error)
}

/**
 * A dialog button of the app's style: its text as written, not in capitals.
 */
fun prepareButton(button: MaterialButton) {
    button.isAllCaps = false
}

fun android.view.View.showSoftKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        .showSoftInput(this, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
}

fun android.view.View.setVisible(visible: Boolean) = makeVisibleOrGone(visible)

fun Fragment.showToast(messageRes: Int) = toast(messageRes)

fun Fragment.inflate(layoutRes: Int): android.view.View = layoutInflater.inflate(layoutRes, null)
