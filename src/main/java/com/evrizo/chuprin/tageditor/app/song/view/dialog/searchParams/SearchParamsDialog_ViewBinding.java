/*
 * Fills the dialog's three view lists from an inflated view and clears them again. The constructor
 * looks up each view by id and gathers them in album, artist, title order, the index order
 * SearchParamsDialog relies on. unbind drops the target and nulls all three lists.
 */
package com.evrizo.chuprin.tageditor.app.song.view.dialog.searchParams;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SearchParamsDialog_ViewBinding implements Unbinder {

    private SearchParamsDialog target;

    public SearchParamsDialog_ViewBinding(SearchParamsDialog searchParamsDialog, View source) {
        this.target = searchParamsDialog;
        searchParamsDialog.checkBoxes = Utils.a(
                Utils.b(source, R.id.albumCheckBox, "field 'checkBoxes'", CheckBox.class),
                Utils.b(source, R.id.artistCheckBox, "field 'checkBoxes'", CheckBox.class),
                Utils.b(source, R.id.titleCheckBox, "field 'checkBoxes'", CheckBox.class));
        searchParamsDialog.editTexts = Utils.a(
                Utils.b(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
                Utils.b(source, R.id.titleEditText, "field 'editTexts'", EditText.class));
        searchParamsDialog.tils = Utils.a(
                Utils.b(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
                Utils.b(source, R.id.titleTil, "field 'tils'", TextInputLayout.class));
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException, so each binding can
        // be cleared only once; afterwards the dialog's lists are null.
        SearchParamsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.checkBoxes = null;
        target.editTexts = null;
        target.tils = null;
    }
}
