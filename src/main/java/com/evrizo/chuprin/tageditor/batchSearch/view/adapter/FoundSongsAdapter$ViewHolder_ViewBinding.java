/*
 * Links a FoundSongsAdapter.ViewHolder to its six row views: the album, artist and title
 * TextViews, plus the artwork, applied-label and menu ImageViews. The constructor sets them from
 * the row using their R.id values, and unbind clears them all together with the stored target.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class FoundSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoundSongsAdapter.ViewHolder target;

  public FoundSongsAdapter$ViewHolder_ViewBinding(FoundSongsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.album = Utils.b(source, R.id.albumTextView, "field 'album'", TextView.class);
    target.artist = Utils.b(source, R.id.artistTextView, "field 'artist'", TextView.class);
    target.albumArt = Utils.b(source, R.id.imageView, "field 'albumArt'", ImageView.class);
    target.title = Utils.b(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.appliedLabel = Utils.b(source, R.id.appliedLabel, "field 'appliedLabel'", ImageView.class);
    target.menu = Utils.b(source, R.id.menu, "field 'menu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FoundSongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means only the first unbind clears anything; a repeat call
    // throws IllegalStateException.
    this.target = null;

    target.album = null;
    target.artist = null;
    target.albumArt = null;
    target.title = null;
    target.appliedLabel = null;
    target.menu = null;
  }
}
