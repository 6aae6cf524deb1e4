/*
 * Binds the album-art image, which has the id imageView, and the progress bar of an
 * AlbumArtAdapter row into the holder's fields. unbind clears both fields and the target
 * reference. A second unbind finds the target already null and throws IllegalStateException
 * instead of silently doing nothing.
 */
package com.evrizo.chuprin.tageditor.app.song.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class AlbumArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumArtAdapter.ViewHolder target;

  public AlbumArtAdapter$ViewHolder_ViewBinding(AlbumArtAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.albumArtImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'albumArtImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    AlbumArtAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumArtImageView = null;
    target.progressBar = null;
  }
}
