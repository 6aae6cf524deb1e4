/*
 * Cell delegate that shows a ClauseList's clauses as a three-column vertical grid of cover-art
 * cells inside a nested RecyclerView. A single ObjectListAdapter is owned by the delegate; the
 * constructor registers a CoverArtViewRenderer for the cover-art layout, both by layout id and by
 * CoverArtCell class, and passes the click and long-click callbacks to the adapter. Both bind
 * hooks first attach that adapter to the cell's recyclerView, and unbindItems then replaces the
 * adapter's items with the clauses.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class CoverArtListRenderer(
        val onCellClick: ActionFunction<CoverArtCell, View, Int, UnitValue>,
        val onCellLongClick: ActionFunction<CoverArtCell, View, Int, UnitValue>
) : BaseCellDelegate<ClauseList>() {

    /**
     * Created once per delegate, so every RecyclerView it gets attached to shares this one item
     * list.
     */
    val adapter = ObjectListAdapter<CoverArtCell>()

    override val layoutId: Int
        get() = R.layout.cell_tag_match_cover_arts_list

    init {
        val renderer = CoverArtViewRenderer()
        val registry = adapter.renderers
        // only one renderer may be registered per view type
        if ((registry.renderersByType as IntKeyMap).get(R.layout.cell_tag_match_cover_art) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: 2131427408")
        }
        (registry.renderersByType as IntKeyMap).put(R.layout.cell_tag_match_cover_art, renderer)
        @Suppress("UNCHECKED_CAST")
        val renderersByClass = registry.renderersByClass as MutableMap<Any, Any>
        // The class-keyed entry lets the adapter find the renderer from a CoverArtCell item as
        // well as from the layout id.
        renderersByClass[CoverArtCell::class.java] = renderer
        adapter.onItemClick = onCellClick
        adapter.onItemLongClick = onCellLongClick
    }

    override fun ContainerViewHolder.unbindItems(clauseList : ClauseList) {
        attachAdapter(containerView.findViewById<AdapterFixRecyclerView>(R.id.recyclerView))
        with (adapter.items) {
            clear()
            addAll(clauseList.clauses)
        }
        adapter.notifyDataSetChanged()
    }

    override fun ContainerViewHolder.bind(info : BaseViewHolder.BindInfo, options : BaseViewHolder.BindOptions) {
        attachAdapter(containerView.findViewById<AdapterFixRecyclerView>(R.id.recyclerView))
    }

    /**
     * A view that already has any adapter is left untouched, so the setup below runs only the
     * first time; nested scrolling is off so the grid scrolls with its parent.
     */
    fun attachAdapter(view : RecyclerView) {
        view.run {
            if (adapter != null) return
            adapter = this@CoverArtListRenderer.adapter
            clipToOutline = true
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
        }
    }
}
