/*
 * Fills a view holder's image view and progress bar fields with children of the given item view,
 * looked up by id, when the binding is built. unbind clears both fields and then its own reference
 * to the holder.
 */
package com.evrizo.chuprin.tageditor.song.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class AlbumArtAdapter$ViewHolder_ViewBinding<T extends AlbumArtAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AlbumArtAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.albumArtImageView = Utils.b(view, R.id.imageView, "field 'albumArtImageView'", ImageView.class);
    target.progressBar = Utils.b(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.albumArtImageView = null;
    target.progressBar = null;
    // Drops the holder reference so this binding keeps nothing alive.
    this.target = null;
  }
}
