/*
 * Binds AlbumsAdapter.ViewHolder after the parent binding has run. Four row views are looked up by
 * id and stored in the holder, while yearTextView goes through a separate call.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.albums;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder_ViewBinding;

public class AlbumsAdapter$ViewHolder_ViewBinding extends SelectableViewHolder_ViewBinding {
  private AlbumsAdapter.ViewHolder target;

  public AlbumsAdapter$ViewHolder_ViewBinding(AlbumsAdapter.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.albumName = butterknife.internal.Utils.b(source, R.id.albumTextView, "field 'albumName'", TextView.class);
    target.albumArtist = butterknife.internal.Utils.b(source, R.id.artistTextView, "field 'albumArtist'", TextView.class);
    target.albumArt = butterknife.internal.Utils.b(source, R.id.imageView, "field 'albumArt'", ImageView.class);
    target.textBlock = butterknife.internal.Utils.b(source, R.id.textBlock, "field 'textBlock'", RelativeLayout.class);
    // yearTextView is @Nullable in the holder, and bindYear checks it for null, so a layout
    // without that view is allowed.
    target.yearTextView = butterknife.internal.Utils.a(source, R.id.yearTextView, "field 'yearTextView'", TextView.class);
  }
}
