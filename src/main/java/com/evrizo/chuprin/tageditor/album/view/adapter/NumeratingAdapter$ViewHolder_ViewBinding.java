/*
 * Assigns a numerating row's new and old track texts, song name text and drag handle image to its
 * view holder. Each lookup throws if the row layout lacks the id, and unbind clears the fields
 * once and throws on a repeated call.
 */
package com.evrizo.chuprin.tageditor.album.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class NumeratingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumeratingAdapter.ViewHolder target;

  public NumeratingAdapter$ViewHolder_ViewBinding(NumeratingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field names differ from the ids, for example newTrack from newTrackText. The quoted
    // field name is what appears in a missing-view error.
    target.newTrack = Utils.findRequiredViewAsType(source, R.id.newTrackText, "field 'newTrack'", TextView.class);
    target.oldTrack = Utils.findRequiredViewAsType(source, R.id.oldTrackText, "field 'oldTrack'", TextView.class);
    target.dragImage = Utils.findRequiredViewAsType(source, R.id.dragImage, "field 'dragImage'", ImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.songNameText, "field 'songName'", TextView.class);
  }

  @Override
  public void unbind() {
    NumeratingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTrack = null;
    target.oldTrack = null;
    target.dragImage = null;
    target.songName = null;
  }
}
