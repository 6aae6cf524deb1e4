/*
 * Fills a SongActivity's view fields from an inflated layout and empties them again. The
 * constructor looks up each view by id in the given root and casts it to the expected widget type.
 * unbind clears those references so the activity no longer holds the view tree. Three parallel
 * ten-item lists hold the text fields, their input layouts and the spinners in one fixed tag
 * order, so an index means the same tag in every list. unbind can run once per binding object; a
 * second call throws.
 */
package com.evrizo.chuprin.tageditor.song.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SongActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the binding as already cleared.
   */
  private SongActivity target;

  /**
   * Each lookup is required: if an id is absent from source or its view is of another type, the
   * call fails and uses the quoted field description in its message. The layout must therefore
   * contain every id listed here before this constructor runs.
   */
  public SongActivity_ViewBinding(SongActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.searchFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'searchFab'", FloatingActionButton.class);
    target.blurredImageView =
        Utils.findRequiredViewAsType(source, R.id.blurredImageView, "field 'blurredImageView'", ImageView.class);
    target.albumArtImageView =
        Utils.findRequiredViewAsType(source, R.id.albumArtImageView, "field 'albumArtImageView'", ImageView.class);
    target.tagsContainer =
        Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'tagsContainer'", LinearLayout.class);
    target.collapsingToolbar =
        Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'",
            CollapsingToolbarLayout.class);
    // The order is title, artist, albumArtist, album, genre, comment, composer, year, discNo,
    // trackNo, and tils and spinners repeat it. Code that walks index i across the three lists
    // relies on this to pair a field with its own layout and spinner, so reordering one list alone
    // breaks that pairing.
    target.editTexts =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.albumArtistEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.genreEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.composerEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.yearEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.discNoEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.trackNoEditText, "field 'editTexts'", EditText.class));
    target.tils =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.titleTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.albumArtistTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.genreTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.commentTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.composerTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.yearTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.discTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.trackTil, "field 'tils'", TextInputLayout.class));
    // The comment and composer positions take views whose ids end in Stub, but they are still cast
    // to Spinner, so those layout entries must be Spinner views for the lookup to succeed.
    target.spinners =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.titleSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.artistSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.albumArtistSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.albumSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.genreSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.commentSpinnerStub, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.composerSpinnerStub, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.discNoSpinner, "field 'spinners'", Spinner.class),
            Utils.findRequiredViewAsType(source, R.id.trackNoSpinner, "field 'spinners'", Spinner.class));
    // The suffix is a resource string rather than a view, so it is read once here and unbind
    // leaves it in place.
    target.fieldChangedHint = source.getContext().getResources().getString(R.string.hint_changed_suffix);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second unbind
    // sees null and throws instead of touching the activity again.
    SongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.searchFab = null;
    target.blurredImageView = null;
    target.albumArtImageView = null;
    target.tagsContainer = null;
    target.collapsingToolbar = null;
    target.editTexts = null;
    target.tils = null;
    target.spinners = null;
  }
}
