/*
 * Fills the ten view fields of a TagMatchesAdapter row holder from its root view and clears them
 * again in unbind. The constructor must receive the inflated row, because every lookup is
 * required. unbind can be called only once; a second call throws.
 */
package com.evrizo.chuprin.tageditor.common.mvp.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class TagMatchesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagMatchesAdapter.ViewHolder target;

  public TagMatchesAdapter$ViewHolder_ViewBinding(TagMatchesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Nine of the lookups are cast to their field's widget type; a missing id or a wrong type
    // fails at construction.
    target.albumName = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'albumName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artistName, "field 'artistName'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'albumArt'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.manuallyBtn = Utils.findRequiredViewAsType(source, R.id.manuallyBtn, "field 'manuallyBtn'", Button.class);
    target.chosenCheck = Utils.findRequiredViewAsType(source, R.id.chosenCheck, "field 'chosenCheck'", ImageView.class);
    // divider is fetched as a plain View, so a view of any type with that id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // The local copy lets target be set to null before the fields are cleared.
    TagMatchesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target.albumName = null;
    target.artistName = null;
    target.year = null;
    target.title = null;
    target.genre = null;
    target.albumArt = null;
    target.progressBar = null;
    target.manuallyBtn = null;
    target.chosenCheck = null;
    target.divider = null;
  }
}
