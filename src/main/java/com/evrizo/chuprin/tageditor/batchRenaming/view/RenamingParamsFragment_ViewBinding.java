/*
 * Fills the six widget fields of RenamingParamsFragment from the inflated root view, looking each
 * one up by id. No listeners are set here, because the fragment attaches its own in code. unbind
 * only nulls the fields. The target reference is kept, so a second call passes the null check and
 * nulls the fields again instead of throwing.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class RenamingParamsFragment_ViewBinding implements Unbinder {
  private RenamingParamsFragment target;

  public RenamingParamsFragment_ViewBinding(RenamingParamsFragment target, View source) {
    this.target = target;

    target.applyBtn = butterknife.a.c_2.b(source, R.id.applyPatternBtn, "field 'applyBtn'", Button.class);
    target.radioGroup1 = butterknife.a.c_2.b(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.radioGroup2 = butterknife.a.c_2.b(source, R.id.radioGroup2, "field 'radioGroup2'", RadioGroup.class);
    target.patternEditText = butterknife.a.c_2.b(source, R.id.customPatternEditText, "field 'patternEditText'", EditText.class);
    target.patternTil = butterknife.a.c_2.b(source, R.id.patternTextInputLayout, "field 'patternTil'", TextInputLayout.class);
    target.deleteCharsCheckBox = butterknife.a.c_2.b(source, R.id.deleteCharsCheckBox, "field 'deleteCharsCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RenamingParamsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.applyBtn = null;
    target.radioGroup1 = null;
    target.radioGroup2 = null;
    target.patternEditText = null;
    target.patternTil = null;
    target.deleteCharsCheckBox = null;

  }
}
