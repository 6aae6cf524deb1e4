/*
 * Fills the five view fields of an ArtistsAdapter.ViewHolder from a row view, looked up by view
 * id, and nulls them again on unbind. All five fields, textBlock included, go through the same
 * c_2.b lookup. The constructor must receive the row that holds these ids.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.artists.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class ArtistsAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private ArtistsAdapter.ViewHolder target;

  @UiThread
  public ArtistsAdapter$ViewHolder_ViewBinding(ArtistsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.albumsCount = c_2.b(source, R.id.albumsCountTextView, "field 'albumsCount'", TextView.class);
    target.artistImage = c_2.b(source, R.id.imageView, "field 'artistImage'", ImageView.class);
    target.artistName = c_2.b(source, R.id.artistTextView, "field 'artistName'", TextView.class);
    target.songsCount = c_2.b(source, R.id.songsCountTextView, "field 'songsCount'", TextView.class);
    target.textBlock = c_2.b(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
  }

  @Override
  public void unbind()
  {
    ArtistsAdapter.ViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumsCount = null;
    target.artistImage = null;
    target.artistName = null;
    target.songsCount = null;
    target.textBlock = null;
  }
}
