/*
 * Connects FoldersAdapter.ViewHolder to a folder-list row. The parent binding constructor runs
 * first on the same target and source, then the four row widgets are looked up by resource id and
 * stored in the holder's fields.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder_ViewBinding;

public class FoldersAdapter$ViewHolder_ViewBinding extends SelectableViewHolder_ViewBinding {
  private FoldersAdapter.ViewHolder target;

  public FoldersAdapter$ViewHolder_ViewBinding(FoldersAdapter.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Field names and ids do not pair up by name (dateModified takes modifiedTextView, filesize
    // takes sizeTextView). This code and the @BindView annotations on the holder must change
    // together.
    target.dateModified = Utils.b(source, R.id.modifiedTextView, "field 'dateModified'", TextView.class);
    target.filename = Utils.b(source, R.id.nameTextView, "field 'filename'", TextView.class);
    target.filesize = Utils.b(source, R.id.sizeTextView, "field 'filesize'", TextView.class);
    target.thumbnail = Utils.b(source, R.id.thumbImageView, "field 'thumbnail'", ImageView.class);
  }
}
