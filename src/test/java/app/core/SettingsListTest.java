/*
 * Builds the settings list with MetadataLoader over the real app strings and a default Settings.
 * It turns each item into a line of text and checks the group headers and the description each
 * setting row shows.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings list built from the settings: groups, rows and the values they describe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every group gets the same expanded flag and both features are marked unbought, so premium
     * settings are built as for a user without purchases.
     */
    private List<Item> build(Settings settings, boolean expanded) {
        Map<SettingsGroup, Boolean> groups = new EnumMap<>(SettingsGroup.class);
        for (SettingsGroup group : SettingsGroup.values()) groups.put(group, expanded);
        Map<FeatureKind, Boolean> features = new EnumMap<>(FeatureKind.class);
        features.put(FeatureKind.FINGERPRINTING, false);
        features.put(FeatureKind.EXTENDED_VERSION, false);
        ViewStrings strings = new ViewStrings(new StringResolver() {
            @Override
            public String getString(int resId) {
                return app.getString(resId);
            }

            @Override
            public String formatString(int resId, Object... args) {
                return app.getString(resId, args);
            }
        });
        // The cast throws ClassCastException if call returns any other action.
        SettingsAction.Update update = (SettingsAction.Update)
                new MetadataLoader<Object>(strings, settings, groups, features).call();
        return update.getItems();
    }

    /**
     * Headers become "# text", preference rows become "title = description" or just the title, and
     * anything else its toString, so a failure shows a readable list.
     */
    private static List<String> rows(List<Item> items) {
        List<String> rows = new ArrayList<>();
        for (Item item : items) {
            if (item instanceof SettingsExpandableGroupHeaderCell) {
                rows.add("# " + ((SettingsExpandableGroupHeaderCell) item).getText());
            } else if (item instanceof SettingsPreferenceCell) {
                SettingsPreferenceCell cell = (SettingsPreferenceCell) item;
                rows.add(cell.getTitle() + (cell.getDescription() == null ? "" : " = " + cell.getDescription()));
            } else {
                rows.add(item.toString());
            }
        }
        return rows;
    }

    @Test
    public void collapsedGroupsShowOnlyTheirHeaders() {
        // With every group collapsed, only the four headers remain, in this order.
        assertEquals(List.of("# Tags", "# Renaming", "# Interface", "# Miscellaneous"),
                rows(build(new Settings(), false)));
    }

    @Test
    public void expandedGroupsDescribeTheSettings() {
        Settings settings = new Settings();
        List<String> rows = rows(build(settings, true));
        // Each check passes the whole list as its message, so a failure shows what was built.
        assertTrue(rows.toString(), rows.contains("Tag matches search mode = Search by tags only"));
        assertTrue(rows.toString(), rows.contains("ID3 tags version = ID3v1 and ID3v2"));
        assertTrue(rows.toString(), rows.contains("ID3v2 version = ID3v2.3"));
        assertTrue(rows.toString(), rows.contains("Dark theme = Follow the system"));
        assertTrue(rows.toString(), rows.contains("Start screen = Tracks"));
        assertTrue(rows.toString(), rows.contains("Automatic renaming of files = Disabled"));
        assertTrue(rows.toString(), rows.contains("Genres autocompletion = Suggest genres while typing"));
        // The dark theme row directly follows the Interface header, so it is the first row of that
        // group.
        assertEquals("# Interface", rows.get(rows.indexOf("Dark theme = Follow the system") - 1));
    }
}
