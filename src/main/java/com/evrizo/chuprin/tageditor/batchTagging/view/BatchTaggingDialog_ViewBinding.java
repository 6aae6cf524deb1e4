/*
 * Connects BatchTaggingDialog's annotated fields to views found in a source view and clears them
 * again on unbind. The constructor fills single layouts, three ordered widget lists and a hint
 * string; unbind() sets every view field back to null.
 */
package com.evrizo.chuprin.tageditor.batchTagging.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.evrizo.chuprin.tageditor.R;

public class BatchTaggingDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; set to null by unbind so a second unbind returns early.
   */
  private BatchTaggingDialog target;

  public BatchTaggingDialog_ViewBinding(BatchTaggingDialog target, View source) {
    this.target = target;

    // Each lookup passes the view id, a field description and the expected class.
    target.albumLayout = c_2.b(source, R.id.albumLayout, "field 'albumLayout'", LinearLayout.class);
    target.progressBar = c_2.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressLayout = c_2.b(source, R.id.containerLayout, "field 'progressLayout'", LinearLayout.class);
    target.titleLayout = c_2.b(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.trackLayout = c_2.b(source, R.id.trackLayout, "field 'trackLayout'", LinearLayout.class);
    target.discLayout = c_2.b(source, R.id.discLayout, "field 'discLayout'", LinearLayout.class);
    target.yearLayout = c_2.b(source, R.id.yearLayout, "field 'yearLayout'", LinearLayout.class);
    target.albumArtistLayout = c_2.b(source, R.id.albumArtistLayout, "field 'albumArtistLayout'", LinearLayout.class);
    // Array order must match the @BindViews order in BatchTaggingDialog, since the dialog indexes
    // these lists by TagField ordinal.
    target.editTexts = c_2.a(new EditText[]{
        c_2.b(source, R.id.titleEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.artistEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.albumArtistEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.albumEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.genreEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.commentEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.composerEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.yearEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.discNoEditText, "field 'editTexts'", EditText.class), 
        c_2.b(source, R.id.trackNoEditText, "field 'editTexts'", EditText.class)});
    // Same ten-entry order as the edit texts, from title through track.
    target.tils = c_2.a(new TextInputLayout[]{
        c_2.b(source, R.id.titleTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.artistTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.albumArtistTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.albumTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.genreTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.commentTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.composerTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.yearTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.discTil, "field 'tils'", TextInputLayout.class), 
        c_2.b(source, R.id.trackTil, "field 'tils'", TextInputLayout.class)});
    // Same order again, with the comment and composer stub spinners filling slots five and six
    // (indexes 5 and 6).
    target.spinners = c_2.a(new Spinner[]{
        c_2.b(source, R.id.titleSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.artistSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.albumArtistSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.albumSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.genreSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.commentSpinnerStub, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.composerSpinnerStub, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.yearSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.discNoSpinner, "field 'spinners'", Spinner.class), 
        c_2.b(source, R.id.trackNoSpinner, "field 'spinners'", Spinner.class)});

    Context context = source.getContext();
    // Resolved through the source view's context rather than the dialog's.
    target.fieldChangedHint = context.getResources().getString(R.string.hint_changed_suffix);
  }

  @Override
  public void unbind() {
    BatchTaggingDialog target = this.target;
    if (target == null) return;
    // Clearing the reference first makes repeated unbind calls no-ops.
    this.target = null;

    // Only view fields are nulled; fieldChangedHint keeps its string.
    target.albumLayout = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.titleLayout = null;
    target.trackLayout = null;
    target.discLayout = null;
    target.yearLayout = null;
    target.albumArtistLayout = null;
    target.editTexts = null;
    target.tils = null;
    target.spinners = null;
  }
}
