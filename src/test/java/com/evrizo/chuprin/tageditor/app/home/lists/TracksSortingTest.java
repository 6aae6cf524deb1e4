/*
 * Drives the launched app through AppSession: it waits until both titles are visible, checks that
 * "First Song" comes before "Third Song", then picks Descending in the sort sheet, applies it, and
 * waits until the visible text shows the two titles the other way round.
 */
package com.evrizo.chuprin.tageditor.app.home.lists;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tracks tab, reached from the launcher, sorted through its sort sheet. */
@RunWith(RobolectricTestRunner.class)
public class TracksSortingTest {

    @Test
    public void theSortOrderChangesTheTracksList() throws Exception {
        Activity activity = AppSession.start();
        String before = AppSession.waitFor(activity, "First Song", "Third Song");
        assertTrue(before, before.indexOf("First Song") < before.indexOf("Third Song"));

        AppSession.perform(activity, "tap:menu_action_sorting");
        AppSession.perform(activity, "tap:Descending");
        AppSession.perform(activity, "tap:applyButton");

        // (?s) lets .* run across line breaks, since the visible text puts rows on separate lines.
        assertTrue(AppSession.waitFor(() -> AppSession.visibleText(activity).matches("(?s).*Third Song.*First Song.*")));
    }
}
