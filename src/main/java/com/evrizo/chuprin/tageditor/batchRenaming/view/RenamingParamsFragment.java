/*
 * Collects the renaming input on the parameters page: two radio groups of preset patterns, a
 * custom pattern field with an apply button, and a checkbox for deleting invalid characters.
 * selectionChanges and patternSubmissions expose streams of pattern strings that the activity
 * hands to the presenter. Picking in one group clears the other group and any pattern error, while
 * applying a custom pattern clears both groups. Checkbox changes reach the hosting activity
 * through Listener, which onAttach requires it to implement.
 */
package com.evrizo.chuprin.tageditor.batchRenaming.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.analytics.Analytics;
import com.evrizo.chuprin.tageditor.common.mvp.model.ProFeatures;

import rx.Observable;

public class RenamingParamsFragment extends Fragment {

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @BindView(R.id.applyPatternBtn)
    Button applyBtn;
    @BindView(R.id.customPatternEditText)
    EditText patternEditText;
    @BindView(R.id.patternTextInputLayout)
    TextInputLayout patternTil;
    @BindView(R.id.deleteCharsCheckBox)
    CheckBox deleteCharsCheckBox;

    private Listener listener;

    public static RenamingParamsFragment newInstance() {
        return new RenamingParamsFragment();
    }

    /**
     * Uses getView, so it works only after onCreateView has returned a view.
     */
    final RadioButton findRadioButton(Integer id) {
        return (RadioButton) getView().findViewById(id);
    }

    /**
     * The radio button's label is the pattern string that is emitted.
     */
    static final String getButtonText(RadioButton it) {
        return it.getText().toString();
    }

    /**
     * Passed to g in patternSubmissions; it ignores err and returns a fresh apply-click stream.
     */
    final Observable retryApplyClicks(Throwable err) {
        return applyClicks();
    }

    private Observable<String> groupSelections(RadioGroup source, RadioGroup other) {
        // Each checked id passes through isCheckedId, then onRadioGroupChanged on the other group,
        // then findRadioButton and getButtonText. Clearing the other group makes that group report
        // -1, which isCheckedId rejects.
        return com.c.a.c.g.a(source).b(1)
                .b(RenamingParamsFragment::isCheckedId)
                .b((Integer checkedId) -> onRadioGroupChanged(other, checkedId))
                .f(this::findRadioButton)
                .f(RenamingParamsFragment::getButtonText)
                .b("");
    }

    private Observable<String> applyClicks() {
        // Each click first clears both radio groups, then reads the edit text and logs it. The
        // clears make both groups report -1.
        return com.c.a.b.a_2.a(applyBtn)
                .b(this::clearRadioGroups)
                .f(this::getPatternText)
                .b(RenamingParamsFragment::logCustomPatternApplied);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_renaming_params, container, false);
        ButterKnife.bind(this, rootView);

        // Without pro, no listener is attached, so the presenter never hears of the box; a label
        // "X" becomes "X (Pro)".
        if (ProFeatures.isEnabled()) {
            deleteCharsCheckBox.setOnCheckedChangeListener(this::onDeleteCharsCheckedChanged);
        } else {
            deleteCharsCheckBox.setEnabled(false);
            deleteCharsCheckBox.setText(String.format("%s (Pro)",
                    deleteCharsCheckBox.getText().toString()));
        }
        return rootView;
    }

    Observable<String> selectionChanges() {
        // groupSelections(radioGroup2, radioGroup1) emits group 2's choices and clears group 1,
        // and the second call does the reverse.
        return Observable.b(groupSelections(radioGroup2, radioGroup1),
                groupSelections(radioGroup1, radioGroup2));
    }

    /**
     * RadioGroup reports -1 when nothing is checked, as after clearCheck; that id yields false.
     */
    static final Boolean isCheckedId(Integer id) {
        final int IGNORED_ID = -1;
        return id != IGNORED_ID;
    }

    static final void logCustomPatternApplied(String text) {
        Analytics.logEvent("Custom pattern applied", "Value", text);
    }

    final String getPatternText(Void v) {
        return patternEditText.getText().toString();
    }

    /**
     * Each call builds new streams on the current views, so it is valid only after onCreateView.
     */
    Observable<String> patternSubmissions() {
        return applyClicks().g(this::retryApplyClicks);
    }

    public void showPatternError(boolean itShows) {
        setPatternError(itShows);
    }

    final void clearRadioGroups(Void v) {
        radioGroup1.clearCheck();
        radioGroup2.clearCheck();
    }

    private void setPatternError(boolean show) {
        patternTil.setErrorEnabled(show);
        // Hiding also resets the error text to an empty string.
        patternTil.setError(show ?
                a(R.string.renaming_incorrect_pattern) : "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement Listener;
        // RenamingActivity does.
        listener = (Listener) (Activity) context;
    }

    final void onRadioGroupChanged(RadioGroup radioGroup, Integer checkedId) {
        // A preset choice removes any error left from an earlier custom pattern before its label
        // is emitted.
        setPatternError(false);
        radioGroup.clearCheck();
    }

    public void setDeleteCharsChecked(boolean checked) {
        deleteCharsCheckBox.setChecked(checked);
    }

    final void onDeleteCharsCheckedChanged(CompoundButton it, boolean checked) {
        // The new state is logged before it is forwarded.
        Analytics.logEvent("Delete invalid characters", "Value",
                String.valueOf(checked));
        listener.onDeleteCharsChanged(checked);
    }

    interface Listener {
        void onDeleteCharsChanged(boolean checked);
    }
}
