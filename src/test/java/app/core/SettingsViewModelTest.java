/*
 * Drives SettingsViewModel with a real preference store on a "settings" file, the app's strings
 * and a mutable purchases map. It sends clicks and option choices through the model's store and
 * checks the stored preferences, the rows and the events. Rows are found by title in the current
 * items list. A group must therefore be expanded, by clicking its header, before its rows can be
 * clicked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import app.tageditor.support.SettingsEvent;
import app.tageditor.support.SettingsViewModel;
import app.tageditor.support.ToggleEvent;
import com.evrizo.chuprin.tageditor.data.common.sdcard.permission.PermissionManagerImpl;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings screen's model: clicks store settings, premium rows stay locked until bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    private final Map<FeatureKind, Boolean> purchases = new EnumMap<>(FeatureKind.class);

    /**
     * Each call marks both features unbought again. The supplier returns this same map, so a later
     * put is seen by the model, as the premium test relies on.
     */
    private SettingsViewModel model() {
        purchases.put(FeatureKind.FINGERPRINTING, false);
        purchases.put(FeatureKind.EXTENDED_VERSION, false);
        PreferenceStore store = new PreferenceStoreBase() {
            @Override
            protected SharedPreferences getSharedPreferences() {
                return prefs;
            }
        };
        StringResolver strings = new StringResolver() {
            @Override
            public String getString(int resId) {
                return app.getString(resId);
            }

            @Override
            public String formatString(int resId, Object... args) {
                return app.getString(resId, args);
            }
        };
        Span library = new Span() {
            @Override public Flow<List<MediaSource.TrackData>> getTracks() { return null; }
            @Override public Flow<List<MediaSource.TrackData>> findTracks(long artistId) { return null; }
            @Override public MediaSource.TrackData findByPath(String path) { return null; }
        };
        // The storage permission settings use the same store, so a granted tree lands in the
        // preferences the last test reads.
        FileStore sdCard = new PermissionManagerImpl(app, library, new StorageVolumeResolver(null), new StoragePermissionSettings(store));
        return new SettingsViewModel(new SettingsPreferences(store), sdCard, strings, () -> purchases);
    }

    /**
     * Matches headers by their text and setting rows by their title; a missing title fails with
     * the whole list in the message.
     */
    private static Item find(List<Item> items, String title) {
        for (Item item : items) {
            if (item instanceof SettingsExpandableGroupHeaderCell
                    && title.equals(((SettingsExpandableGroupHeaderCell) item).getText())) return item;
            if (item instanceof SettingsPreferenceCell
                    && title.equals(((SettingsPreferenceCell) item).getTitle())) return item;
        }
        throw new AssertionError(title + " not in " + items);
    }

    private static void click(SettingsViewModel model, String title) {
        // Clicks the item taken from the current list, so that list must already show it.
        model.getStore().send(new SettingsAction.PlainItemClick(find(model.getItems().getValue(), title)));
    }

    @Test
    public void switchesAndOptionsAreStored() {
        SettingsViewModel model = model();
        // There are four items at first: the group headers, all collapsed.
        assertEquals(4, model.getItems().getValue().size());
        click(model, "Interface");

        click(model, "Download artist images");
        // The getBoolean default is true, so reading false shows the click wrote false.
        assertFalse(prefs.getBoolean("download_artist_images", true));
        SettingsPreferenceCell row = (SettingsPreferenceCell) find(model.getItems().getValue(), "Download artist images");
        assertFalse(((SettingFeature.Checkable) row.getType()).isChecked());

        click(model, "Dark theme");
        // The cast fails if the last event is not the options event; the option is then picked by
        // its label.
        SettingsEvent.ShowFourthOptions event = (SettingsEvent.ShowFourthOptions) model.getEvents().getValue();
        ToggleEvent black = null;
        for (ToggleEvent option : event.getArgs().getTags()) {
            if (option.getLabel().equals("Black")) black = option;
        }
        // Choosing Black stores "black", and the rebuilt row shows "Black" as its description.
        model.getStore().send(new SettingsAction.ToggleValue(black));
        assertEquals("black", prefs.getString("dark_theme_mode", null));
        row = (SettingsPreferenceCell) find(model.getItems().getValue(), "Dark theme");
        assertEquals("Black", row.getDescription());
    }

    @Test
    public void premiumRowsAskForThePurchase() {
        SettingsViewModel model = model();
        click(model, "Tags");
        click(model, "Tag matches search mode");
        // While unbought, each premium row emits its Rationale event.
        assertTrue(model.getEvents().getValue() instanceof SettingsEvent.SecondAccentPremiumOptions.Rationale);
        click(model, "Renaming");
        click(model, "Renaming patterns");
        assertTrue(model.getEvents().getValue() instanceof SettingsEvent.RenamingPatterns.Rationale);

        purchases.put(FeatureKind.EXTENDED_VERSION, true);
        // The Renaming group is still expanded, so the row can be clicked again; with
        // EXTENDED_VERSION bought, the click emits the Open event.
        click(model, "Renaming patterns");
        assertEquals(SettingsEvent.RenamingPatterns.Open.INSTANCE, model.getEvents().getValue());
    }

    @Test
    public void aGrantedSdCardTreeIsKept() {
        String tree = "content://com.android.externalstorage.documents/tree/1234-5678%3A";
        // The tree URI string is stored unchanged under "storage_permission".
        model().handle(tree);
        assertEquals(tree, prefs.getString("storage_permission", null));
    }
}
