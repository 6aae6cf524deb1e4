/*
 * Shows tag-field item views in a vertical LinearLayoutCompat, fed by a RecyclerView-style adapter
 * but without recycling: each adapter position gets one holder that is created once and kept.
 * setAdapter registers an AdapterObserver. Its callbacks apply each insert, move, removal and
 * change to both the children list and the child views, keeping children[i] paired with child view
 * i. Rebinding goes through notifyItemsChanged, which reads holders from that list. Detaching from
 * the window drops the adapter, which unregisters the observer.
 */
package com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemViewHolder
import app.tageditor.support.TagFieldsAdapter as TagFieldAdapter
import app.core.UiUtils

class TagFieldsLayout(
    context: Context,
    set: AttributeSet,
) : LinearLayoutCompat(context, set, 0) {
    /**
     * Adapter whose notifications drive the child views; it is replaced only through setAdapter.
     */
    private var adapter: TagFieldAdapter? = null

    /**
     * Kept so the same observer can be unregistered when the adapter is replaced or cleared.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Holders indexed by adapter position, parallel to this layout's child views; every observer
     * callback edits both at the same index.
     */
    private val children: MutableList<ItemViewHolder> = ArrayList()

    init {
        // Children may draw outside their bounds, and a touch is not split across several children
        // at once.
        clipChildren = false
        orientation = VERTICAL
        isMotionEventSplittingEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new listener is added on each attach and removes itself on detach, so setAdapter(null)
        // runs once per attach cycle.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                /* no op */
            }

            override fun onViewDetachedFromWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                setAdapter(null)
            }
        })
    }

    /**
     * Registering adds no views: items the new adapter already holds appear only when it later
     * reports them as inserted.
     */
    fun setAdapter(newAdapter: TagFieldAdapter?) {
        adapter?.run { dataObserver?.let { unregisterAdapterDataObserver(it) } }
        adapter = newAdapter
        if (newAdapter != null) {
            val observer = AdapterObserver()
            dataObserver = observer
            newAdapter.registerAdapterDataObserver(observer)
        }
    }

    inner class AdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            adapter?.run {
                // For example, positionStart 2 and itemCount 3 creates holders for 2, 3 and 4 in
                // order, each placed before the entries it shifts so indices stay aligned.
                for (pos in positionStart until positionStart + itemCount) {
                    val holder = createViewHolder(this@TagFieldsLayout, getItemViewType(pos))
                    children.add(pos, holder)
                    this@TagFieldsLayout.addView(holder.itemView, pos)
                    // Bound only after the view is in the layout, with the same position it was
                    // inserted at.
                    bindHolder(holder, pos)
                }
            }
        }

        override fun onChanged() {
            // Full rebind of 0 until itemCount; this needs children to already hold that many
            // holders.
            adapter?.run { notifyItemsChanged(this@TagFieldsLayout, 0, itemCount, null) }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // A list differ reports moves one item at a time (a new field order).
            children.add(toPosition, children.removeAt(fromPosition))
            // The view is moved exactly like the holder, e.g. from 0 to 2 in [A,B,C] gives [B,C,A]
            // in both.
            val view = this@TagFieldsLayout.getChildAt(fromPosition)
            this@TagFieldsLayout.removeViewAt(fromPosition)
            this@TagFieldsLayout.addView(view, toPosition)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // Each removal shifts the following items down, so the range is always taken at positionStart
            repeat(itemCount) {
                children.removeAt(positionStart)
                this@TagFieldsLayout.removeViewAt(positionStart)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemsChanged(this@TagFieldsLayout, positionStart, itemCount, payload)
        }
    }

    companion object {
        // Rebinds the given range, handing the payload on when there is one
        private fun notifyItemsChanged(
            layout: TagFieldsLayout,
            positionStart: Int,
            itemCount: Int,
            payload: Any?,
        ) {
            // Only existing holders are rebound and no views are created, so every position in the
            // range must already be in children.
            layout.adapter?.run {
                for (pos in positionStart until positionStart + itemCount) {
                    val holder = layout.children[pos]
                    // A null payload means a full bind; otherwise the payload goes through
                    // UiUtils.asPayload to a partial bind.
                    if (payload == null) {
                        bindHolder(holder, pos)
                    } else {
                        bindHolderWithPayloads(holder, pos, UiUtils.asPayload(payload))
                    }
                }
            }
        }
    }
}
