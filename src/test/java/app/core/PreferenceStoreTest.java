/*
 * Drives real setting classes over a PreferenceStoreBase whose SharedPreferences is a private
 * "test" file. The tests check the stored keys and raw values, the defaults, the change
 * notifications and reading back through a second instance.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings stored and read back through the real preference store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStoreTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("test", Context.MODE_PRIVATE);

    /**
     * Every setting below shares this store, so a new setting object sees what an earlier one
     * wrote.
     */
    private final PreferenceStore store = new PreferenceStoreBase() {
        @Override
        protected SharedPreferences getSharedPreferences() {
            return prefs;
        }
    };

    @Test
    public void enumSettingHasDefaultAndStoresItsKey() {
        DarkThemeSetting setting = new DarkThemeSetting(store, new OptionsProvider(1));
        assertEquals(ThemeMode.FOLLOW_SYSTEM, setting.getValue());
        // The observer gets the current value first and then each change, so it expects
        // FOLLOW_SYSTEM and then BLACK.
        TestObserver<ThemeMode> changes = setting.asFlow().test();
        setting.set(ThemeMode.BLACK);
        assertEquals("black", prefs.getString("dark_theme_mode", null));
        // A new instance reads BLACK back, so the value lives in the preferences and not in the
        // setting object.
        assertEquals(ThemeMode.BLACK, new DarkThemeSetting(store, new OptionsProvider(1)).getValue());
        changes.assertValues(ThemeMode.FOLLOW_SYSTEM, ThemeMode.BLACK);
        // Clearing brings the default back.
        setting.clear();
        assertEquals(ThemeMode.FOLLOW_SYSTEM, setting.getValue());
    }

    @Test
    public void booleanAndConvertedSettingsRoundTrip() {
        LeadingZeroPreference leadingZeros = new LeadingZeroPreference(store);
        assertFalse(leadingZeros.getValue());
        leadingZeros.set(true);
        assertTrue(prefs.getBoolean("leading_zero_enabled", false));
        assertTrue(new LeadingZeroPreference(store).getValue());

        CoverArtSizePreference size = new CoverArtSizePreference(store, new ParamConverter(1));
        assertEquals(Config2.DEFAULT, size.getValue());
        size.set(new Config2(800));
        // Config2(800) is stored as the string "800" and read back equal to a new Config2(800).
        assertEquals("800", prefs.getString("embeddable_cover_art_size", null));
        assertEquals(new Config2(800), size.getValue());
    }
}
