/*
 * Attaches the check boxes, text fields and input layouts of the search params layout to a
 * SearchParamsDialog and clears them again. Each list is built in album, artist, title order,
 * which is the order SearchParamsDialog uses for indexes 0 to 2. Reordering one list here without
 * the others would pair a box with the wrong field. Every id must exist in the root view with the
 * given type or construction fails; unbind may run only once, and a second call throws.
 */
package com.evrizo.chuprin.tageditor.song.view.dialog.searchParams;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SearchParamsDialog_ViewBinding implements Unbinder {
  private SearchParamsDialog target;

  public SearchParamsDialog_ViewBinding(SearchParamsDialog target, View source) {
    this.target = target;

    target.checkBoxes =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.albumCheckBox, "field 'checkBoxes'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.artistCheckBox, "field 'checkBoxes'", CheckBox.class),
            Utils.findRequiredViewAsType(source, R.id.titleCheckBox, "field 'checkBoxes'", CheckBox.class));
    target.editTexts =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.albumEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.artistEditText, "field 'editTexts'", EditText.class),
            Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'editTexts'", EditText.class));
    target.tils =
        Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.albumTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.artistTil, "field 'tils'", TextInputLayout.class),
            Utils.findRequiredViewAsType(source, R.id.titleTil, "field 'tils'", TextInputLayout.class));
  }

  @Override
  public void unbind() {
    SearchParamsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check and throw.
    this.target = null;

    target.checkBoxes = null;
    target.editTexts = null;
    target.tils = null;
  }
}
