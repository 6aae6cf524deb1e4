/*
 * Both tests start the app, navigate along the settings-to-renaming-patterns action and idle the
 * main looper so the list is shown before any check. The first deletes the preset %TITLE% -
 * %ARTIST% through its confirmation, then adds a pattern through the add button's dialog. The
 * second checks that the dialog's field takes plain text.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The renaming patterns list: a pattern made in the creation dialog is listed, and a pattern
 * deleted after confirming is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RenamingPatternsEditingFragmentTest {

    @Test
    public void patternIsCreatedListedAndDeleted() throws Exception {
        Activity activity = AppSession.start();
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_settings_to_renaming_patterns_editing);
        shadowOf(Looper.getMainLooper()).idle();
        // The preset must be listed at the start; the first deleteImageView found is the one
        // tapped below.
        assertTrue(AppSession.visibleText(activity).contains("%TITLE% - %ARTIST%"));

        AppSession.perform(activity, "tap:deleteImageView");
        AppSession.perform(activity, "tap:Yes");
        // The newlines on both sides match only a row that is exactly this pattern, so other text
        // containing it cannot keep the check from passing.
        assertTrue(AppSession.waitFor(() -> !AppSession.visibleText(activity).contains("\n%TITLE% - %ARTIST%\n")));

        AppSession.perform(activity, "tap:addFab");
        AppSession.perform(activity, "type:editText=%ARTIST% (%YEAR%)");
        AppSession.perform(activity, "tap:positiveButton");
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).contains("%ARTIST% (%YEAR%)")));
    }

    @Test
    public void patternFieldIsATextField() throws Exception {
        Activity activity = AppSession.start();
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_settings_to_renaming_patterns_editing);
        shadowOf(Looper.getMainLooper()).idle();

        AppSession.perform(activity, "tap:addFab");
        EditText patternText = (EditText) AppSession.find(activity, "editText");
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores flags such as
        // multi-line or no-suggestions.
        assertEquals(InputType.TYPE_CLASS_TEXT, patternText.getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
