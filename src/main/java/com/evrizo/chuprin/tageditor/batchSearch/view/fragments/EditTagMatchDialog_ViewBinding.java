/*
 * Binds the views that EditTagMatchDialog declares with @BindView and @BindViews, looking each up
 * by id in the inflated root, and releases them again. The constructor fills the dialog's fields,
 * and unbind nulls them so the dialog no longer holds the view tree. List order here must match
 * the id order in the dialog's annotations, because the dialog indexes editTexts, tils and
 * spinners by position.
 */
package com.evrizo.chuprin.tageditor.batchSearch.view.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class EditTagMatchDialog_ViewBinding implements Unbinder {
    private EditTagMatchDialog target;

    public EditTagMatchDialog_ViewBinding(EditTagMatchDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the root or the view has another
        // type; the quoted field name goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.albumArtistLayout = Utils.findRequiredViewAsType(source, R.id.albumArtistLayout, "field 'albumArtistLayout'", LinearLayout.class);
        // Order 0 title through 4 year matches the dialog's lists; reordering here would make
        // setEditText and the spinner copy write to the wrong field.
        target.editTexts = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.genreEditText, "field 'editTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.yearEditText, "field 'editTexts'", EditText.class));
        target.tils = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.titleTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.genreTil, "field 'tils'", TextInputLayout.class),
                Utils.findRequiredViewAsType(source, R.id.yearTil, "field 'tils'", TextInputLayout.class));
        target.spinners = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.titleSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.artistSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.albumSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.genreSpinner, "field 'spinners'", Spinner.class),
                Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'spinners'", Spinner.class));
    }

    @Override
    public void unbind() {
        EditTagMatchDialog target = this.target;
        // A second unbind throws instead of passing silently. The target reference is cleared
        // before the fields, so this binding also stops holding the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.albumArtistLayout = null;
        target.editTexts = null;
        target.tils = null;
        target.spinners = null;
    }
}
