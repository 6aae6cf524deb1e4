/*
 * Adds position-based row selection to a list adapter. A SelectionManager holds the selected
 * positions, each row is tinted by its selection state when bound, and the selected count is
 * reported to a SelectionCallback. While nothing is selected, a click goes to the normal
 * item-click handling and a long click starts selection. Once something is selected, clicks toggle
 * rows and long clicks do nothing. Selection is stored as positions, saved to and restored from a
 * Bundle, and mapped back to items only in getSelectedItems.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import butterknife.BindColor;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.util.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseAdapter;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.BaseViewHolder;
import com.evrizo.chuprin.tageditor.app.common.view.adapter.SelectionManager;
import com.evrizo.chuprin.tageditor.domain.entity.Item;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectableAdapter<T extends Item, VH extends SelectableViewHolder>
        extends BaseAdapter<T, VH> implements BaseViewHolder.VhEvents {
    /**
     * Theme color with alpha 150 of 255, about 59% opacity, used as the background of selected
     * rows.
     */
    private final int selectedColor;
    private final SelectionManager selection = new SelectionManager();
    private SelectionCallback listener;
    @BindColor(R.color.cardview_light_background)
    int cardLightColor;

    protected BaseSelectableAdapter(Context context, SelectionCallback listener) {
        this.listener = listener;
        // The listener may be null or replaced later by setSelectionListener; both click handlers
        // check for null before calling it.
        selectedColor = ColorUtils.setAlphaComponent(ThemeUtils.getThemeColor(context), 150);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without a selection a click opens the item, otherwise it toggles the item's selection
        if (selection.isEmpty()) {
            super.onItemClick(view, position);
        } else {
            toggleSelection(position);
            if (listener != null) {
                listener.onItemsCountChanged(getSelectedCount());
            }
        }
    }

    private boolean isSelected(int position) {
        return selection.isSelected(position);
    }

    private void toggleSelection(int position) {
        selection.toggle(position);
        d(position);
    }

    public void saveState(Bundle outState) {
        selection.saveState(outState);
    }

    @Override
    protected void bindItem(VH holder, T item, int position) {
        // Every bind sets the background one way or the other, so a recycled view never keeps
        // another row's tint.
        setItemSelected(holder, isSelected(position));
    }

    protected void setItemSelected(VH holder, boolean selected) {
        if (selected) {
            holder.itemView.setBackgroundColor(selectedColor);
        } else {
            holder.itemView.setBackgroundColor(cardLightColor);
        }
    }

    public void restoreState(Bundle inState) {
        selection.restoreState(inState);
    }

    public List<T> getSelectedItems() {
        int selectedCount = selection.size();
        int allItemsCount = getItemCount();

        List<T> selectedItems = new ArrayList<>(selectedCount);

        for (int i = 0; i < selectedCount; i++) {
            int position = selection.positionAt(i);

            // Positions at or past the current item count are skipped, e.g. selected positions 2
            // and 7 with 5 items return only item 2.
            if (position < allItemsCount) {
                selectedItems.add(getItem(position));
            }
        }
        return selectedItems;
    }

    @Override
    public void onItemLongClick(int position) {
        // A long click only starts a selection; once anything is selected it is ignored.
        if (selection.isEmpty()) {
            toggleSelection(position);
            if (listener != null) {
                listener.onItemsCountChanged(getSelectedCount());
            }
        }
    }

    public void setSelectionListener(SelectionCallback listener) {
        this.listener = listener;
    }

    public void selectAll() {
        // Nothing can be selected before items are set; otherwise positions 0 to count−1 are all
        // selected without calling the callback.
        if (getItems() == null) {
            return;
        }

        for (int i = 0; i < getItemCount(); i++) {
            selection.select(i);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // The callback is not notified, so callers report the zero count themselves.
        selection.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.size();
    }
}
