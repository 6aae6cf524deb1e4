/*
 * Binds the folder list row holder's view fields after the selectable base binding has run: the
 * constructor fills the date, name, size and thumbnail fields from the given source view, each
 * keyed by a layout id and a description that names the field.
 */
package com.evrizo.chuprin.tageditor.main.lists.view.folders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.main.lists.view.base.adapter.SelectableViewHolder_ViewBinding;

public class FoldersAdapter$ViewHolder_ViewBinding<T extends FoldersAdapter.ViewHolder>
    extends SelectableViewHolder_ViewBinding {

  public FoldersAdapter$ViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.dateModified = Utils.b(source, R.id.modifiedTextView, "field 'dateModified'", TextView.class);
    target.filename = Utils.b(source, R.id.nameTextView, "field 'filename'", TextView.class);
    target.filesize = Utils.b(source, R.id.sizeTextView, "field 'filesize'", TextView.class);
    target.thumbnail = Utils.b(source, R.id.thumbImageView, "field 'thumbnail'", ImageView.class);
  }
}
