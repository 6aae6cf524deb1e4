/*
 * Links a ChooseAlbumArtAdapter.ViewHolder to its artwork ImageView and its check overlay layout.
 * The constructor sets both fields from the row view using their R.id values, and unbind nulls
 * them along with the stored target.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class ChooseAlbumArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAlbumArtAdapter.ViewHolder target;

  public ChooseAlbumArtAdapter$ViewHolder_ViewBinding(ChooseAlbumArtAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.albumArtImageView = Utils.b(source, R.id.imageView, "field 'albumArtImageView'", ImageView.class);
    target.checkLayout = Utils.b(source, R.id.checkLayout, "field 'checkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAlbumArtAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above with IllegalStateException.
    this.target = null;

    target.albumArtImageView = null;
    target.checkLayout = null;
  }
}
