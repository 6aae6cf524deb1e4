/*
 * Builds rename pattern strings for the host activity and reports the delete-chars checkbox
 * through ParamsListener. Patterns come from two sources. An apply-button click clears both radio
 * groups and emits the text field's contents. A check in either radio group emits the checked
 * button's text. The presenter's verdict returns through setPatternError, and checking a preset
 * hides that error. The checkbox is live only when PremiumRepository reports premium.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.view;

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
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.domain.repository.PremiumRepository;

import javax.inject.Inject;

import rx.Observable;

public class RenamingParamsFragment extends Fragment {
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @BindView(R.id.applyPatternBtn)
    Button applyBtn;
    @BindView(R.id.patternTextInputLayout)
    TextInputLayout patternTil;
    @BindView(R.id.customPatternEditText)
    EditText patternEditText;
    @BindView(R.id.deleteCharsCheckBox)
    CheckBox deleteCharsCheckBox;
    @Inject
    PremiumRepository patternSettings;
    /**
     * Set in onAttach from the host context and used only by onDeleteCharsChanged.
     */
    private ParamsListener listener;

    public static RenamingParamsFragment newInstance() {
        return new RenamingParamsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renaming_params, container, false);
        ButterKnife.bind(this, view);
        TagEditorApplication.appComponent.inject(this);
        if (patternSettings.isPremium()) {
            deleteCharsCheckBox.setOnCheckedChangeListener(this::onDeleteCharsChanged);
        } else {
            // Non-premium users get a disabled box with no listener, and its label X becomes "X
            // (Pro)".
            deleteCharsCheckBox.setEnabled(false);
            deleteCharsCheckBox.setText(String.format("%s (Pro)", deleteCharsCheckBox.getText().toString()));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ParamsListener, or this cast throws ClassCastException.
        listener = (ParamsListener) (Activity) context;
    }

    public void setDeleteCharsChecked(boolean checked) {
        // When premium is on, setChecked fires the listener if the state changes, which sends the
        // value back to listener.
        deleteCharsCheckBox.setChecked(checked);
    }

    private void onDeleteCharsChanged(CompoundButton compoundButton, boolean checked) {
        listener.onDeleteCharsChanged(checked);
    }

    Observable<String> applyPatternStream() {
        return applyClicks().i(this::onApplyError);
    }

    Observable<String> radioChangeStream() {
        // Each group's stream is given the other group to clear, so a check in one group leaves
        // the other group empty.
        return Observable.b(buildPatternStream(radioGroup2, radioGroup1),
                buildPatternStream(radioGroup1, radioGroup2));
    }

    private Observable<String> applyClicks() {
        // Both radio groups are cleared before the text is read, so an applied custom pattern
        // never sits alongside a checked preset.
        return com.c.a.b.a_2.a(applyBtn)
                .b(this::clearRadioGroups)
                .h(this::getPatternText);
    }

    private void clearRadioGroups(Void aVoid) {
        radioGroup1.clearCheck();
        radioGroup2.clearCheck();
    }

    // A check in one group clears the other one; emits the checked button's text, starting with an empty pattern
    private Observable<String> buildPatternStream(RadioGroup group1, RadioGroup group2) {
        return com.c.a.c.b_2.a(group1)
                .b(1)
                .c(RenamingParamsFragment::isValidId)
                .b(checkedId -> onRadioChecked(group2, checkedId))
                .h(this::findRadioButton)
                .h(RenamingParamsFragment::getButtonText)
                .b("");
    }

    private String getPatternText(Void aVoid) {
        return patternEditText.getText().toString();
    }

    private void onRadioChecked(RadioGroup group2, Integer checkedId) {
        // Picking a preset removes any pattern error left from an earlier apply.
        showPatternError(false);
        group2.clearCheck();
    }

    // Resubscribes to the apply clicks so that an error does not end the stream
    private Observable onApplyError(Throwable throwable) {
        return applyClicks();
    }

    public void setPatternError(boolean hasError) {
        showPatternError(hasError);
    }

    /**
     * -1 is RadioGroup's id for no checked button, and dropping it means a cleared group emits no
     * pattern. For example, checking a button in radioGroup1 clears radioGroup2, and any -1 that
     * radioGroup2's stream reports is filtered out here.
     */
    private static Boolean isValidId(Integer id) {
        return id != -1;
    }

    private RadioButton findRadioButton(Integer checkedId) {
        // checkedId has already passed isValidId, so it names a button rather than -1.
        return (RadioButton) A().findViewById(checkedId);
    }

    private static String getButtonText(RadioButton radioButton) {
        return radioButton.getText().toString();
    }

    private void showPatternError(boolean hasError) {
        patternTil.setErrorEnabled(hasError);
        // Turning the error off also sets the error text to an empty string.
        patternTil.setError(hasError ? a(R.string.renaming_incorrect_pattern) : "");
    }

    interface ParamsListener {
        void onDeleteCharsChanged(boolean deleteChars);
    }
}
