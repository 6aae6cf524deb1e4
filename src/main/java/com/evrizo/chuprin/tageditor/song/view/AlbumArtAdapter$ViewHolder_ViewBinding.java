/*
 * Fills the view holder's image and progress bar fields from views in its item layout, and clears
 * them again on unbind. Each binding holds its target until unbind, which may run only once.
 */
package com.evrizo.chuprin.tageditor.song.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class AlbumArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumArtAdapter.ViewHolder target;

  public AlbumArtAdapter$ViewHolder_ViewBinding(AlbumArtAdapter.ViewHolder target, View source) {
    this.target = target;

    target.albumArtImageView = Utils.b(source, R.id.imageView, "field 'albumArtImageView'", ImageView.class);
    target.progressBar = Utils.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlbumArtAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so the fields are cleared exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumArtImageView = null;
    target.progressBar = null;
  }
}
