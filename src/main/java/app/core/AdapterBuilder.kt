package app.core

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Renders one kind of list item: makes its view holder, binds the item and wires the clicks.
 * A delegate without a fixed view type gets one from its class name.
 */
abstract class AdapterDelegate {
    open val viewType: Int get() = javaClass.name.hashCode()

    /** Whether a tap on the whole row goes to the adapter's click listener. */
    open val rowClicks: Boolean get() = false

    abstract fun createViewHolder(group: ViewGroup): ItemViewHolder

    /**
     * Full bind of [model] into [holder].
     */
    open fun bindModel(holder: ItemViewHolder, model: Any) {}

    /**
     * Partial bind: only what [payloads] name changes.
     */
    open fun bindWithPayloads(holder: ItemViewHolder, model: Any, payloads: List<Any>) {}

    /**
     * Called once per new holder with the adapter's click listeners.
     */
    open fun bindListeners(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {}

    fun bindItem(holder: ItemViewHolder, item: Any) = bindModel(holder, item)

    fun bindItemWithPayloads(holder: ItemViewHolder, item: Any, payloads: List<Any>) =
        bindWithPayloads(holder, item, payloads)

    fun inflate(@LayoutRes layoutId: Int, group: ViewGroup): View =
        LayoutInflater.from(group.context).inflate(layoutId, group, false)
}

/**
 * The delegates of an adapter, by view type and by the class of the items they render.
 */
class RendererRegistry {
    val renderersByType = SparseArray<AdapterDelegate>()
    val renderersByClass = mutableMapOf<Class<*>, AdapterDelegate>()

    /**
     * The delegate registered for the item's class, else the first one for a supertype of it.
     */
    fun forItem(item: Any): AdapterDelegate = renderersByClass[item.javaClass]
        ?: renderersByClass.entries.firstOrNull { it.key.isInstance(item) }?.value
        ?: throw IllegalStateException("No ViewRenderer registered for ${item.javaClass.name}")
}

/**
 * A list adapter whose rows are drawn by the delegates of its registry; the list is diffed with
 * [diffCallback] off the main thread.
 */
open class AdapterBuilder<M : Any>(diffCallback: DiffUtil.ItemCallback<M>) :
    RecyclerView.Adapter<ItemViewHolder>(),
    ItemViewHolder.OnItemClickListener,
    ItemViewHolder.OnItemLongClickListener {

    val rendererRegistry = RendererRegistry()
    val registry: RendererRegistry get() = rendererRegistry
    val differ = AsyncListDiffer(this, diffCallback)

    /** Called with the clicked item, the clicked view and its position. */
    var clickAction: ((M, View, Int) -> Unit)? = null
    var longClickAction: ((M, View, Int) -> Unit)? = null
    var lastClickedView: View? = null

    var onItemClick: ((M, View, Int) -> Unit)?
        get() = clickAction
        set(value) {
            clickAction = value
        }

    /**
     * The views last clicked, to be shared with the next screen's transition.
     */
    val sharedViews: List<View> get() = listOfNotNull(lastClickedView)

    inline fun <reified T : M> registerRenderer(renderer: AdapterDelegate) {
        if (rendererRegistry.renderersByType.get(renderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.viewType}")
        }
        rendererRegistry.renderersByType.put(renderer.viewType, renderer)
        rendererRegistry.renderersByClass[T::class.java] = renderer
    }

    fun hasRenderers(): Boolean = rendererRegistry.renderersByType.size() > 0

    fun isInitialized(): Boolean = hasRenderers()

    fun resolveItem(position: Int): kotlin.Pair<AdapterDelegate, M> {
        val item = differ.currentList[position]
        return rendererRegistry.forItem(item) to item
    }

    fun getItem(position: Int): M = differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = resolveItem(position).first.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val delegate = rendererRegistry.renderersByType.get(viewType)
            ?: throw IllegalStateException("No ViewRenderer registered for view type $viewType")
        return delegate.createViewHolder(parent).also { holder ->
            if (delegate.rowClicks) holder.itemView.setOnClickListener { onItemClick(it, holder.bindingAdapterPosition) }
            delegate.bindListeners(holder, this, this)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindWithPayloads(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        bindWithPayloads(holder, position, payloads)
    }

    open fun bindWithPayloads(holder: ItemViewHolder, position: Int, payloads: List<Any>) {
        val (delegate, item) = resolveItem(position)
        if (payloads.isEmpty()) delegate.bindItem(holder, item) else delegate.bindItemWithPayloads(holder, item, payloads)
    }

    override fun onItemClick(view: View, position: Int) {
        if (position != RecyclerView.NO_POSITION && position < itemCount) {
            lastClickedView = view
            clickAction?.invoke(differ.currentList[position], view, position)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        if (position != RecyclerView.NO_POSITION && position < itemCount) {
            lastClickedView = view
            longClickAction?.invoke(differ.currentList[position], view, position)
        }
    }

    /** Diffs [items] against the shown list. */
    fun updateItems(items: List<M>) = differ.submitList(items)

    fun setItems(items: List<M>) = differ.submitList(items)

    fun replaceItems(items: List<M>) = differ.submitList(items)

    /** Shows [items] without diffing: the shown list is dropped first. */
    fun resetItems(items: List<M>) {
        differ.submitList(null)
        differ.submitList(items)
    }
}
