/*
 * Fills the artist row's view fields on the ViewHolder after the base selectable binding has run.
 * Each field is assigned from a call keyed by a layout resource id and the widget class expected
 * for that field.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.artists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder_ViewBinding;

public class ArtistsAdapter$ViewHolder_ViewBinding extends SelectableViewHolder_ViewBinding {
  private ArtistsAdapter.ViewHolder target;

  public ArtistsAdapter$ViewHolder_ViewBinding(ArtistsAdapter.ViewHolder target, View source) {
    // The base binding runs first, so the fields it handles are set before the five
    // artist-specific fields below.
    super(target, source);

    this.target = target;

    // These five fields are the ones ArtistsAdapter reads when it binds an ArtistItem, so a row
    // layout used with this adapter needs every id listed here.
    target.albumsCount = Utils.b(source, R.id.albumsCountTextView, "field 'albumsCount'", TextView.class);
    target.artistImage = Utils.b(source, R.id.imageView, "field 'artistImage'", ImageView.class);
    target.artistName = Utils.b(source, R.id.artistTextView, "field 'artistName'", TextView.class);
    target.songsCount = Utils.b(source, R.id.songsCountTextView, "field 'songsCount'", TextView.class);
    target.textBlock = Utils.b(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
  }
}
