/*
 * Binds the batch-tagging dialog's layout sections, progress views and three parallel arrays of
 * per-tag views from a root view into a BatchTaggingDialog, and clears them on unbind. The arrays
 * for text fields, input layouts and spinner images are built in the same tag order, so one index
 * picks out one tag's text field, input layout and spinner together. unbind may be called once; a
 * second call throws.
 */
package com.evrizo.chuprin.tageditor.app.batch.tagging.view;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public final class BatchTaggingDialog_ViewBinding implements Unbinder {
    private BatchTaggingDialog target;

    public BatchTaggingDialog_ViewBinding(BatchTaggingDialog target, View source) {
        this.target = target;

        target.albumLayout = Utils.b(source, R.id.albumLayout, "field 'albumLayout'", LinearLayout.class);
        target.progressBar = Utils.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The field name and the layout id differ here: progressLayout is bound to
        // R.id.containerLayout.
        target.progressLayout = Utils.b(source, R.id.containerLayout, "field 'progressLayout'", LinearLayout.class);
        target.titleLayout = Utils.b(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.trackLayout = Utils.b(source, R.id.trackLayout, "field 'trackLayout'", LinearLayout.class);
        target.discLayout = Utils.b(source, R.id.discLayout, "field 'discLayout'", LinearLayout.class);
        target.yearLayout = Utils.b(source, R.id.yearLayout, "field 'yearLayout'", LinearLayout.class);
        target.albumArtistLayout = Utils.b(source, R.id.albumArtistLayout, "field 'albumArtistLayout'", LinearLayout.class);
        // Order is title, artist, album artist, album, genre, comment, composer, year, disc
        // number, track number; tils and spinners repeat it, so for example index 7 is the year
        // field in all three arrays, and reordering one array without the others mismatches them.
        target.editTexts = Utils.a(new EditText[] {
                Utils.b(source, R.id.titleEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.albumArtistEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.genreEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.commentEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.composerEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.yearEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.discNoEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.trackNoEditText, "field 'editTexts'", EditText.class)
        });
        target.tils = Utils.a(new TextInputLayout[] {
                Utils.b(source, R.id.titleTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.albumArtistTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.genreTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.commentTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.composerTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.yearTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.discTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.trackTil, "field 'tils'", TextInputLayout.class)
        });
        // Entries 5 and 6 (comment and composer) are bound from ids ending in Stub, yet they keep
        // their slots so the indices still line up with editTexts and tils.
        target.spinners = Utils.a(new ImageView[] {
                Utils.b(source, R.id.titleSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.artistSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.albumArtistSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.albumSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.genreSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.commentSpinnerStub, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.composerSpinnerStub, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.yearSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.discNoSpinner, "field 'spinners'", ImageView.class),
                Utils.b(source, R.id.trackNoSpinner, "field 'spinners'", ImageView.class)
        });
    }

    @Override
    public void unbind() {
        BatchTaggingDialog target = this.target;
        // Guards against a repeat unbind; target is nulled right after, so the second call reaches
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
