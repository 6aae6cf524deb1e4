package app.tageditor.support

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AdapterBuilder
import app.core.BaseCellDelegate
import app.core.CellViewHolder
import app.core.IdMatcher
import app.core.Item
import app.core.LayoutCell
import com.evrizo.chuprin.tageditor.R

/** A row of the help screen. */
interface HelpListItem : Item

/**
 * A row that opens to show rows of its own below it.
 */
interface ExpandableItem : HelpListItem {
    val isExpanded: Boolean
    val children: List<HelpListItem>
    fun withExpanded(expanded: Boolean): ExpandableItem
}

/**
 * A help question; opened, its answer shows below it. [isSelected] is true while it is closed, so
 * a click on it opens it and a click on the opened one closes it.
 */
data class SelectableHelpItem(val title: String, val body: CharSequence, override val isExpanded: Boolean = false) :
    ExpandableItem {
    val isSelected: Boolean get() = !isExpanded
    override val children: List<HelpListItem> get() = listOf(HelpAnswerItem(title, body))
    override fun withExpanded(expanded: Boolean): ExpandableItem = copy(isExpanded = expanded)
}

/** The answer of the question [title]. */
data class HelpAnswerItem(val title: String, val body: CharSequence) : HelpListItem

/** The last row of the help screen. */
class HelpFooter : HelpListItem {
    override fun equals(other: Any?): Boolean = other is HelpFooter
    override fun hashCode(): Int = javaClass.hashCode()
}

/** Builds the questions from the fragment's strings; the answers are HTML. */
class HelpItemFactory(private val fragment: Fragment) {
    fun create(@StringRes title: Int, @StringRes body: Int): SelectableHelpItem =
        SelectableHelpItem(fragment.getString(title), fragment.getString(body).resolveText())
}

/** The shown rows, as a list and as LiveData. */
class ItemCollection<T> {
    private val data = MutableLiveData<List<T>>(emptyList())
    val itemsLiveData: LiveData<List<T>> get() = data
    var items: List<T>
        get() = data.value.orEmpty()
        set(value) {
            data.value = value
        }
}

/**
 * Which row of an expandable list is open: selecting a row opens it (and closes any other),
 * deselecting closes it. [kind] is the kind of selection; [EXPANDABLE] (one open group) is the one
 * there is.
 */
class SelectionHolder<T : Item>(kind: Int) {
    init {
        require(kind == EXPANDABLE) { "Unknown selection kind $kind" }
    }

    val collection = ItemCollection<T>()

    @Suppress("UNCHECKED_CAST")
    fun select(item: T) {
        val group = item as? ExpandableItem ?: return
        val flat = collection.items.flatMap { row ->
            when {
                row is ExpandableItem && row.isExpanded -> listOf(row.withExpanded(false) as T)
                collection.items.any { it is ExpandableItem && it.isExpanded && (row as Any) in it.children } -> emptyList()
                else -> listOf(row)
            }
        }.toMutableList()
        val index = flat.indexOf(group.withExpanded(false) as T)
        if (index == -1) return
        flat[index] = group.withExpanded(true) as T
        flat.addAll(index + 1, group.children as List<T>)
        collection.items = flat
    }

    @Suppress("UNCHECKED_CAST")
    fun deselect(item: T) {
        val group = item as? ExpandableItem ?: return
        val rows = collection.items.toMutableList()
        val index = rows.indexOf(item)
        if (index == -1) return
        rows[index] = group.withExpanded(false) as T
        rows.removeAll(group.children as List<T>)
        collection.items = rows
    }

    companion object {
        const val EXPANDABLE = 9
    }
}

/**
 * The help list: questions, their answers and the footer. A divider goes below every row that is
 * not an opened question.
 */
class HelpItemsAdapter : AdapterBuilder<HelpListItem>(HelpDiff), IdMatcher {

    var clickHandler: ((HelpListItem, View, Int) -> Unit)?
        get() = onItemClick
        set(value) {
            onItemClick = value
        }

    init {
        registerRenderer<SelectableHelpItem>(QuestionRenderer())
        registerRenderer<HelpAnswerItem>(AnswerRenderer())
        registerRenderer<HelpFooter>(LayoutCell<HelpFooter>(R.layout.cell_help_footer))
    }

    override fun accepts(id: Int): Boolean {
        val item = differ.currentList.getOrNull(id) ?: return false
        return !(item is ExpandableItem && item.isExpanded) && item !is HelpFooter
    }

    private object HelpDiff : DiffUtil.ItemCallback<HelpListItem>() {
        override fun areItemsTheSame(oldItem: HelpListItem, newItem: HelpListItem): Boolean = when {
            oldItem is SelectableHelpItem && newItem is SelectableHelpItem -> oldItem.title == newItem.title
            else -> oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: HelpListItem, newItem: HelpListItem): Boolean = oldItem == newItem
    }

    private class QuestionRenderer : BaseCellDelegate<SelectableHelpItem>() {
        override fun layoutId(): Int = R.layout.cell_help_question

        override val rowClicks = true

        override fun bindModel(holder: CellViewHolder, model: SelectableHelpItem) {
            holder.containerView.findViewById<AppCompatTextView>(R.id.titleTextView).text = model.title
            holder.containerView.isActivated = model.isExpanded
        }
    }

    private class AnswerRenderer : BaseCellDelegate<HelpAnswerItem>() {
        override fun layoutId(): Int = R.layout.cell_help_answer

        override fun bindModel(holder: CellViewHolder, model: HelpAnswerItem) {
            holder.containerView.findViewById<AppCompatTextView>(R.id.textView).text = model.body
        }
    }
}

/** A vertical list. */
fun RecyclerView.configure() {
    layoutManager = LinearLayoutManager(context)
}

fun RecyclerView.disableOverscroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

/** The screen a user opened, for the record of opened screens; [kind] 1 is the help screen. */
class OpenHelpEvent(val kind: Int) {
    override fun toString(): String = if (kind == 1) "help_screen" else "screen_$kind"
}

/** Where the app records the screens the user opens. */
interface ScreenRouter {
    fun navigateTo(screen: Any)
}

interface ScreenNavigation {
    fun router(): ScreenRouter
}

/** The app-wide parts a screen reaches without a component of its own. */
interface AppComponentHolder {
    fun navigation(): ScreenNavigation
}

/** The app-wide parts; the screens they record go to [ScreenEventLogger]. */
object AppComponents {
    val instance: Any = object : AppComponentHolder, ScreenNavigation, ScreenRouter {
        override fun navigation(): ScreenNavigation = this
        override fun router(): ScreenRouter = this
        override fun navigateTo(screen: Any) = ScreenEventLogger.logScreenEvent(screen)
    }
}

/** A screen without injected members needs nothing from the component: nothing to do. */
fun Fragment.inject() = Unit
