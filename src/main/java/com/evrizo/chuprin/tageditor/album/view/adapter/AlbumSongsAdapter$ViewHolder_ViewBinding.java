/*
 * Assigns the duration and title text views of an album song row to its view holder, and throws if
 * the row lacks either id. unbind nulls both fields.
 */
package com.evrizo.chuprin.tageditor.album.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class AlbumSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumSongsAdapter.ViewHolder target;

  public AlbumSongsAdapter$ViewHolder_ViewBinding(AlbumSongsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumSongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call fail at the check above instead of touching
    // the holder again.
    this.target = null;

    target.durationTextView = null;
    target.titleTextView = null;
  }
}
