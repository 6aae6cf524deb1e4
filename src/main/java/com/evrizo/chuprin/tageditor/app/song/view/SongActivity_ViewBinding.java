/*
 * Fills the view fields of a SongActivity from a source view in the constructor and nulls every
 * one of them in unbind. Besides six single views, it builds two ten-entry groups: the tag edit
 * texts and the text input layouts that wrap them. Both groups pass their ids in the same order,
 * so position i in editTexts pairs with position i in tils. Unbinding is allowed once, guarded by
 * the target field.
 */
package com.evrizo.chuprin.tageditor.app.song.view;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public final class SongActivity_ViewBinding implements Unbinder {
  private SongActivity target;

  public SongActivity_ViewBinding(SongActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.albumArtImageView = Utils.b(source, R.id.albumArtImageView, "field 'albumArtImageView'", ImageView.class);
    // The field name differs from the layout id it uses (containerLayout), so renaming either side
    // means updating this line.
    target.tagsContainer = Utils.b(source, R.id.containerLayout, "field 'tagsContainer'", LinearLayout.class);
    target.collapsingToolbar = Utils.b(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // The floating button is bound through the generic fab id, not a name matching searchFab.
    target.searchFab = Utils.b(source, R.id.fab, "field 'searchFab'", FloatingActionButton.class);
    target.blurredImageView = Utils.b(source, R.id.blurredImageView, "field 'blurredImageView'", ImageView.class);
    // The ids are passed in a fixed order: title, artist, album artist, album, genre, comment,
    // composer, year, disc number, track number. Each call carries the same 'editTexts' label
    // because all ten feed one field.
    target.editTexts = Utils.a(Utils.b(source, R.id.titleEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.artistEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.albumArtistEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.albumEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.genreEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.commentEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.composerEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.yearEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.discNoEditText, "field 'editTexts'", EditText.class), 
        Utils.b(source, R.id.trackNoEditText, "field 'editTexts'", EditText.class));
    // The order matches editTexts exactly, so adding, removing or reordering a tag field must
    // change both lists together, or an edit text would pair with the wrong layout.
    target.tils = Utils.a(Utils.b(source, R.id.titleTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.artistTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.albumArtistTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.albumTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.genreTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.commentTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.composerTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.yearTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.discTil, "field 'tils'", TextInputLayout.class), 
        Utils.b(source, R.id.trackTil, "field 'tils'", TextInputLayout.class));
  }

  @Override
  public void unbind() {
    SongActivity target = this.target;
    // A repeated unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.albumArtImageView = null;
    target.tagsContainer = null;
    target.collapsingToolbar = null;
    target.searchFab = null;
    target.blurredImageView = null;
    // The whole collections are dropped, not their individual elements.
    target.editTexts = null;
    target.tils = null;
  }

}
