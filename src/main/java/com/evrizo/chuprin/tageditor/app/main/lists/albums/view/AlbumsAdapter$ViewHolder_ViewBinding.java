/*
 * Fills the five view fields of an AlbumsAdapter.ViewHolder from an album row view, looked up by
 * view id, and nulls them again on unbind. Name, artist and image go through c_2.b, while
 * textBlock and yearTextView go through c_2.a. The adapter null-checks those last two fields
 * before it uses them.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.albums.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class AlbumsAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private AlbumsAdapter.ViewHolder target;

  @UiThread
  public AlbumsAdapter$ViewHolder_ViewBinding(AlbumsAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.albumName = c_2.b(source, R.id.albumTextView, "field 'albumName'", TextView.class);
    target.albumArtist = c_2.b(source, R.id.artistTextView, "field 'albumArtist'", TextView.class);
    target.albumArt = c_2.b(source, R.id.imageView, "field 'albumArt'", ImageView.class);
    target.textBlock = c_2.a(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
    target.yearTextView = c_2.a(source, R.id.yearTextView, "field 'yearTextView'", TextView.class);
  }

  @Override
  public void unbind()
  {
    AlbumsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumName = null;
    target.albumArtist = null;
    target.albumArt = null;
    target.textBlock = null;
    target.yearTextView = null;
  }
}
