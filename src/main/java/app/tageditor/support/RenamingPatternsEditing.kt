package app.tageditor.support

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.RenamingPattern
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view.RenamingPatternsEditingFragment

/**
 * What the user does on the renaming patterns list.
 */
sealed class RenamingPatternsEditingIntent {
    class PatternClick(val item: PatternItem) : RenamingPatternsEditingIntent()
    class DeletePatternClick(val item: PatternItem) : RenamingPatternsEditingIntent()
    object AddPatternClick : RenamingPatternsEditingIntent()
}

/**
 * What the renaming patterns list is told to show.
 */
sealed class RenamingPatternsEditingEvent {
    class ShowDeleteConfirmation(val message: String, val pattern: RenamingPattern) : RenamingPatternsEditingEvent()
    object ShowPatternsDialog : RenamingPatternsEditingEvent()
    object PatternCopied : RenamingPatternsEditingEvent()
}

/**
 * Takes the intents of a screen.
 */
fun interface IntentSink<I> {
    fun dispatch(intent: I)
}

/**
 * The renaming patterns stored in [database], most popular first (or a zero-data row): a tap copies
 * a pattern, delete asks first, add opens the pattern creation dialog.
 */
class RenamingPatternsEditingStore(
    private val application: Application,
    private val database: RenamingPatternsDatabase
) : ViewModel() {

    val events: LiveData<RenamingPatternsEditingEvent> = EventLiveData()

    val items: LiveData<List<ListItem>> = Transformations.map(database.patterns) { patterns ->
        if (patterns.isEmpty()) listOf(DefaultPatternItem(application.getString(R.string.zero_data_no_renaming_patterns_title)))
        else patterns.map { PatternItem(it) }
    }

    val intents = IntentSink<RenamingPatternsEditingIntent> { intent ->
        when (intent) {
            is RenamingPatternsEditingIntent.PatternClick -> {
                val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(intent.item.pattern.value, intent.item.pattern.value))
                send(RenamingPatternsEditingEvent.PatternCopied)
            }
            is RenamingPatternsEditingIntent.DeletePatternClick -> send(
                RenamingPatternsEditingEvent.ShowDeleteConfirmation(
                    application.getString(R.string.renaming_delete_pattern_dialog_message, intent.item.pattern.value),
                    intent.item.pattern
                )
            )
            RenamingPatternsEditingIntent.AddPatternClick -> send(RenamingPatternsEditingEvent.ShowPatternsDialog)
        }
    }

    fun deletePattern(pattern: RenamingPattern) = database.delete(pattern)

    private fun send(event: RenamingPatternsEditingEvent) {
        (events as EventLiveData<RenamingPatternsEditingEvent>).setValue(event)
    }
}

/**
 * Yes in the confirmation of deleting a pattern from the list: the pattern is deleted.
 */
class DeletePatternConfirmListener(
    private val fragment: RenamingPatternsEditingFragment,
    private val event: RenamingPatternsEditingEvent.ShowDeleteConfirmation
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deletePattern(event.pattern)
    }
}

/**
 * Makes view models with [provider].
 */
typealias ProviderViewModelFactory = LambdaViewModelFactory

/**
 * The dialog the patterns list adds a pattern with.
 */
typealias RenamingPatternsDialog = app.core.RenamingPatternCreationDialog

/**
 * The fragment tag of a dialog of [type]: its simple name and [suffix].
 */
fun buildTag(type: Class<*>, builder: StringBuilder, suffix: String): String =
    builder.append(type.simpleName).append(suffix).toString()

fun showDialogFragment(fragmentManager: FragmentManager, dialog: Fragment, tag: String) {
    (dialog as DialogFragment).show(fragmentManager, tag)
}

fun Fragment.showMessage(@StringRes messageRes: Int) = FragmentUtils.showMessage(this, messageRes)

/** The screen's shared-element transitions. */
fun Fragment.setupOnCreate() = setupTransitions()

/** The screen's view keeps clear of the system bars. */
fun Fragment.setupOnViewCreated() = FragmentUtils.handleInsets(view)

/** A vertical list. */
fun RecyclerView.configureList() {
    layoutManager = LinearLayoutManager(context)
}

/** Rows keep their size when the list changes. */
fun RecyclerView.finishListConfiguration() {
    setHasFixedSize(true)
}
