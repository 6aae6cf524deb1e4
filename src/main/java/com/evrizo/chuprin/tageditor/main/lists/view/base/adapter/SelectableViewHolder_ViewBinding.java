/*
 * Finds the required cardView in the row view and assigns it to the holder, failing at
 * construction if it is absent or not a CardView. Unbind clears the field, and a second unbind
 * throws.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.base.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SelectableViewHolder_ViewBinding implements Unbinder {
    private SelectableViewHolder target;

    public SelectableViewHolder_ViewBinding(SelectableViewHolder target, View source) {
        this.target = target;

        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    public void unbind() {
        SelectableViewHolder target = this.target;
        // Clearing target first makes a second call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
    }
}
