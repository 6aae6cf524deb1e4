/*
 * Binds the six RenamingParamsFragment view fields by id from the inflated layout. unbind nulls
 * all six, so the fragment no longer refers to that layout.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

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

    // Every field is assigned before the constructor returns, so onCreateView can use them right
    // after ButterKnife.bind.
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
    // A second unbind fails here with IllegalStateException, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any fragment code that touches these fields sees null.
    target.applyBtn = null;
    target.radioGroup1 = null;
    target.radioGroup2 = null;
    target.patternEditText = null;
    target.patternTil = null;
    target.deleteCharsCheckBox = null;
  }
}
