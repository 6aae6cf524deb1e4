/*
 * Sets the four view fields of a NumerateTracksAdapter.ViewHolder from its item view by resource
 * id, and nulls them again on unbind.
 */
package com.evrizo.chuprin.tageditor.app.numerate.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.Utils;

import com.evrizo.chuprin.tageditor.R;

public class NumerateTracksAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NumerateTracksAdapter.ViewHolder target;

    public NumerateTracksAdapter$ViewHolder_ViewBinding(NumerateTracksAdapter.ViewHolder target, View view) {
        this.target = target;

        // Each field is paired with its own id, a field description and the expected widget class;
        // newTrack comes from newTrackText and songName from songNameText, so ids and field names
        // differ.
        target.newTrack = Utils.b(view, R.id.newTrackText, "field 'newTrack'", TextView.class);
        target.oldTrack = Utils.b(view, R.id.oldTrackText, "field 'oldTrack'", TextView.class);
        target.dragImage = Utils.b(view, R.id.dragImage, "field 'dragImage'", ImageView.class);
        target.songName = Utils.b(view, R.id.songNameText, "field 'songName'", TextView.class);
    }

    @Override
    public void unbind() {
        NumerateTracksAdapter.ViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newTrack = null;
        target.oldTrack = null;
        target.dragImage = null;
        target.songName = null;
    }
}
