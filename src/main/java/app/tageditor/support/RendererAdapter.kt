package app.tageditor.support

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An item of a [RendererAdapter]; [id] tells two versions of the same item apart from two items.
 */
interface ListItem {
    val id: Any
}

/**
 * Shows one class of [ListItem]s in rows of [layout], under its own [viewType]; a renderer may set
 * its own listeners on the row (after the adapter's).
 */
abstract class ViewRenderer<T : ListItem>(val viewType: Int, val itemClass: Class<out T>, @LayoutRes val layout: Int) {

    abstract fun bind(item: T, holder: RecyclerView.ViewHolder)
}

/**
 * The renderers of a [RendererAdapter], by view type and by item class.
 */
class RendererRegistry {
    val renderersByViewType = SparseArray<ViewRenderer<*>>()
    val renderersByItemClass = HashMap<Class<*>, ViewRenderer<*>>()
}

/**
 * Items are the same when their ids are; [kind] 1 compares their contents by equality as well.
 */
class ItemDiffCallback<T : ListItem>(private val kind: Int = 0) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.id == newItem.id

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = kind != 1 || oldItem == newItem
}

/**
 * A list of items of several classes, each shown by the renderer registered for its class. Item
 * clicks go to [itemClickListener], long clicks to [itemLongClickListener], and clicks on a
 * clickable view inside a row to [onSetupClickListener].
 */
open class RendererAdapter<T : ListItem>(diffCallback: DiffUtil.ItemCallback<T> = ItemDiffCallback(1)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val rendererRegistry = RendererRegistry()

    val differ = AsyncListDiffer(this, diffCallback)

    /** The items shown, and a submit that runs a callback once the new items are shown. */
    val itemDiffer = ItemDiffer()

    var itemClickListener: ((T, View, Int) -> Unit)? = null
    var itemLongClickListener: ((T, View, Int) -> Unit)? = null
    var onSetupClickListener: ((T, View, Int) -> Unit)? = null

    var onItemClickListener: ((T, View, Int) -> Unit)?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    fun addRenderer(renderer: ViewRenderer<*>) {
        check(rendererRegistry.renderersByViewType.get(renderer.viewType) == null) {
            "ViewRenderer already exist with this type: " + renderer.viewType
        }
        rendererRegistry.renderersByViewType.put(renderer.viewType, renderer)
        rendererRegistry.renderersByItemClass[renderer.itemClass] = renderer
    }

    fun setItems(items: List<T>) = differ.submitList(items)

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        return requireNotNull(rendererRegistry.renderersByItemClass[item.javaClass]) {
            "No ViewRenderer for " + item.javaClass
        }.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val renderer = rendererRegistry.renderersByViewType.get(viewType)
        val view = LayoutInflater.from(parent.context).inflate(renderer.layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        val renderer = rendererRegistry.renderersByViewType.get(holder.itemViewType) as ViewRenderer<T>
        holder.itemView.setOnClickListener { view ->
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { itemClickListener?.invoke(differ.currentList[it], view, it) }
        }
        holder.itemView.setOnLongClickListener { view ->
            val at = holder.bindingAdapterPosition
            val listener = itemLongClickListener
            if (at >= 0 && listener != null) listener(differ.currentList[at], view, at)
            listener != null
        }
        holder.itemView.findViewById<View>(com.evrizo.chuprin.tageditor.R.id.deleteImageView)?.setOnClickListener { view ->
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onSetupClickListener?.invoke(differ.currentList[it], view, it) }
        }
        renderer.bind(item, holder)
    }

    inner class ItemDiffer {
        val items: List<T> get() = differ.currentList

        fun submit(items: List<T>, onCommitted: Runnable) = differ.submitList(items, onCommitted)
    }
}
