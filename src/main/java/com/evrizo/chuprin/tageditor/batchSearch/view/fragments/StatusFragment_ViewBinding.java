/*
 * Looks up StatusFragment's five text views and the stop button by id in the inflated root and
 * assigns them to its fields. unbind nulls all six and throws on a second call. Field names here
 * must match the fragment's, and ids must match its @BindView annotations.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class StatusFragment_ViewBinding implements Unbinder {
    private StatusFragment target;

    public StatusFragment_ViewBinding(StatusFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type; the quoted text names the field in that error.
        target.status = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'status'", TextView.class);
        target.totalSongs = Utils.findRequiredViewAsType(source, R.id.totalSongs, "field 'totalSongs'", TextView.class);
        target.notFoundSongs = Utils.findRequiredViewAsType(source, R.id.notFoundSongs, "field 'notFoundSongs'", TextView.class);
        target.foundSongs = Utils.findRequiredViewAsType(source, R.id.foundSongs, "field 'foundSongs'", TextView.class);
        target.currentSong = Utils.findRequiredViewAsType(source, R.id.currentSong, "field 'currentSong'", TextView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.stopFab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        StatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above reject any later unbind call.
        this.target = null;

        target.status = null;
        target.totalSongs = null;
        target.notFoundSongs = null;
        target.foundSongs = null;
        target.currentSong = null;
        target.fab = null;
    }
}
