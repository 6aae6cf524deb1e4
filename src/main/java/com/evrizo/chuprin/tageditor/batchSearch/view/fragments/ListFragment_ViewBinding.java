/*
 * Fills ListFragment's recycler view and empty-state text by id from the inflated root, and clears
 * both in unbind.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class ListFragment_ViewBinding implements Unbinder {
    private ListFragment target;

    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        // Throws if an id is absent or the view has another type; the string names the field for
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyState'", TextView.class);
    }

    @Override
    public void unbind() {
        ListFragment target = this.target;
        // A repeated unbind throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyState = null;
    }
}
