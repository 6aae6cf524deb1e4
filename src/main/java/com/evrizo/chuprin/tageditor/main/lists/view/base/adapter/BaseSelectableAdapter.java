/*
 * Keeps a set of selected adapter positions for a RecyclerView list and turns clicks into
 * selection changes. While nothing is selected, a long click on a selectable item starts a
 * selection and plain clicks get the normal click handling. Once something is selected, plain
 * clicks toggle items instead, and each click-driven toggle reports the new count to the
 * SelectionListener. Binding gives selected rows a raised card and a tinted background. The
 * selection can be saved to and restored from a Bundle across recreation, and subclasses can
 * exclude items through canSelect.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import butterknife.BindColor;

import java.util.ArrayList;
import java.util.List;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.util.ThemeUtils;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.items.ListItem;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseRecyclerAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.common.mvp.view.widgets.SelectionTracker;

public abstract class BaseSelectableAdapter<T extends ListItem, VH extends SelectableViewHolder>
        extends BaseRecyclerAdapter<T, VH>
        implements BaseViewHolder.ItemClickListener {

    /**
     * Selection is keyed by adapter position, not by item, so if the list changes, the same
     * positions stay selected even though they may now hold different items.
     */
    private final SelectionTracker selection = new SelectionTracker();
    private SelectionListener listener;
    @BindColor(R.color.cardview_light_background) int cardLightColor;
    private int selectedColor;

    protected BaseSelectableAdapter(Context context, SelectionListener listener) {
        this.listener = listener;
        // Highlight colour for selected items: the theme colour with reduced alpha
        final int alpha = org.polaric.colorful.c_2.a().g() || org.polaric.colorful.c_2.a().h() ? 125 : 175;
        // This is computed once in the constructor, so a later theme change does not affect an
        // adapter that already exists.
        selectedColor = ColorUtils.setAlphaComponent(ThemeUtils.getAccentColor(context), alpha);
    }

    private boolean isSelected(int position) {
        return selection.isSelected(position);
    }

    private void toggleItem(int position) {
        selection.toggle(position);
        // Only the toggled row is rebound, which lets setHolderSelected repaint it in its new
        // state.
        notifyItemChanged(position);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Without a selection a click is handled normally, otherwise it toggles the item
        if (selection.isEmpty()) {
            super.onItemClick(position, view);
        } else if (canSelect(position)) {
            toggleItem(position);
            if (listener != null) {
                listener.onSelectionCountChanged(getSelectedCount());
            }
        }
    }

    public void saveState(Bundle bundle) {
        selection.saveState(bundle);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long click only starts a selection; once one exists, long clicks do nothing and
        // toggling is left to onItemClick.
        if (selection.isEmpty() && canSelect(position)) {
            toggleItem(position);
            if (listener != null) {
                listener.onSelectionCountChanged(getSelectedCount());
            }
        }
    }

    @Override
    protected void onBindViewHolder(VH holder, T item, int position) {
        final boolean isItemSelected = isSelected(position);
        // Subclasses that override this must call super, or their rows lose the selection
        // highlight.
        setHolderSelected(holder, isItemSelected);
    }

    /**
     * Selected cards are raised to elevation 6 and tinted; unselected ones go back to 4 and the
     * light card colour.
     */
    protected void setHolderSelected(VH holder, boolean isItemSelected) {
        if (isItemSelected) {
            holder.cardView.setCardElevation(6f);
            holder.itemView.setBackgroundColor(selectedColor);
        } else {
            holder.cardView.setCardElevation(4f);
            holder.itemView.setBackgroundColor(cardLightColor);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Items come back in the tracker's order. Positions at or beyond the current item count are
     * skipped, so with positions {2, 7} selected and 5 items, only the item at 2 is returned.
     */
    public List<T> getSelectedItems() {
        final int selectedCount = selection.getSelectedCount();
        final int itemCount = getItemCount();
        final List<T> items = new ArrayList<>(selectedCount);
        for (int i = 0; i < selectedCount; i++) {
            final int id = selection.getSelectedPosition(i);
            if (id < itemCount) {
                final T item = getItem(id);
                items.add(item);
            }
        }
        return items;
    }

    public void restoreState(Bundle savedInstanceState) {
        selection.restoreState(savedInstanceState);
    }

    /**
     * This does nothing when the adapter has no item list, and it does not call the
     * SelectionListener.
     */
    public void selectAll() {
        if (getItems() != null) {
            for (int i = 0; i < getItemCount(); i++) {
                if (canSelect(i)) {
                    selection.select(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * By default every item is selectable. An override blocks click toggles, long-click starts and
     * selectAll for the positions it rejects.
     */
    protected boolean canSelect(int position) {
        return true;
    }

    /**
     * With the selection empty, later plain clicks go back to the normal click handling.
     */
    public void clearSelection() {
        selection.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.getSelectedCount();
    }
}
