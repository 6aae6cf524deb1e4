/*
 * Binds FoundSongsFragment's list, save button and empty-state text by id from the inflated root.
 * unbind nulls them again, and a second unbind throws IllegalStateException.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class FoundSongsFragment_ViewBinding implements Unbinder {
    private FoundSongsFragment target;

    public FoundSongsFragment_ViewBinding(FoundSongsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.saveFab = Utils.findRequiredViewAsType(source, R.id.saveFab, "field 'saveFab'", FloatingActionButton.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyState'", TextView.class);
    }

    @Override
    public void unbind() {
        FoundSongsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the check above rejects any
        // repeat call.
        this.target = null;

        target.recyclerView = null;
        target.saveFab = null;
        target.emptyState = null;
    }
}
