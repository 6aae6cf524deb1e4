/*
 * Connects BatchTaggingDialogFragment to its inflated layout: the constructor looks up each view
 * by id under source and writes it into the target's fields, and unbind() drops those references
 * again. The three lists are built in the same order as the fragment's @BindViews arrays, which
 * keeps the fragment's index-based access aligned with the layout. The constructor must run before
 * the fragment touches any bound field, and unbind() may be called only once per binding.
 */
package com.evrizo.chuprin.tageditor.batchTagging.view;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class BatchTaggingDialogFragment_ViewBinding<T extends BatchTaggingDialogFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value marks a binding already cleared.
     */
    protected T target;

    public BatchTaggingDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing under source, and the typed form also
        // throws when the view has another class, so a layout mismatch fails here, not at first
        // use.
        target.commentSpinnerStub = Utils.findRequiredView(source, R.id.commentSpinnerStub, "field 'commentSpinnerStub'");
        target.discSpinnerStub = Utils.findRequiredView(source, R.id.discSpinnerStub, "field 'discSpinnerStub'");
        target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayout, "field 'albumLayout'", LinearLayout.class);
        target.albumArtistLayout = Utils.findRequiredViewAsType(source, R.id.albumArtistLayout, "field 'albumArtistLayout'", LinearLayout.class);
        target.discLayout = Utils.findRequiredViewAsType(source, R.id.discLayout, "field 'discLayout'", LinearLayout.class);
        target.yearLayout = Utils.findRequiredViewAsType(source, R.id.yearLayout, "field 'yearLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Order matches the fragment's index scheme, album at 0 through comment at 7; a reordering
        // here would shift every index-based call.
        target.editTexts = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.albumArtistEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.composerEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.yearEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.genreEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.discEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'editTexts'", EditText.class)
        );
        // Same order as editTexts, so label i belongs to field i.
        target.tils = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.albumArtistTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.composerTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.yearTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.genreTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.discTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.commentTil, "field 'tils'", TextInputLayout.class)
        );
        // Six entries only, album through genre; disc and comment get no spinner in this list.
        target.spinners = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.albumSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.artistSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.albumArtistSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.composerSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.genreSpinner, "field 'spinners'", Spinner.class)
        );

        // The hint suffix is read from the resources of source, not from a view.
        Resources res = source.getResources();
        target.fieldChangedHint = res.getString(R.string.hint_changed_suffix);
    }


    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the null check and the clearing both work on one reference.
        T target = this.target;
        // A second unbind() finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // fieldChangedHint is a String and is left as it is; only view and list references are
        // cleared.
        target.commentSpinnerStub = null;
        target.discSpinnerStub = null;
        target.albumLayout = null;
        target.albumArtistLayout = null;
        target.discLayout = null;
        target.yearLayout = null;
        target.rootLayout = null;
        target.progressBar = null;
        target.editTexts = null;
        target.tils = null;
        target.spinners = null;

        // Clearing target last is what makes any later unbind() fail the check above.
        this.target = null;
    }
}
