/*
 * Goes from Settings to the music folders list, adds Music/Rock through the folder picker, returns
 * to Home and checks that the Tracks tab then shows First Song and Second Song but no longer Third
 * Song.
 */
package com.evrizo.chuprin.tageditor.app.folders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A folder added to the whitelist through the folder picker leaves only its tracks in the Tracks tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoldersWhitelistTest {

    @Test
    public void tracksTabFollowsTheWhitelist() throws Exception {
        Activity activity = AppSession.start();

        // Every action is followed by a wait step, so the next tap finds the screen that the
        // previous one opened.
        for (String step : ("tap:Settings;wait;tap:Miscellaneous;wait;tap:Folders for music;wait;tap:addFab;wait;"
                + "tap:Music;wait;tap:Rock;wait;tap:chooseFolderFab;wait").split(";")) {
            AppSession.perform(activity, step);
        }
        // Rock showing in the list confirms the folder was added before leaving Settings.
        assertTrue(AppSession.waitFor(activity, "Rock").contains("Rock"));
        for (String step : "tap:backImageView;wait;tap:backImageView".split(";")) {
            AppSession.perform(activity, step);
        }

        // Polls until the track list has reloaded under the new whitelist.
        assertTrue(AppSession.waitFor(() -> {
            String tracks = AppSession.visibleText(activity);
            return tracks.contains("First Song") && tracks.contains("Second Song") && !tracks.contains("Third Song");
        }));
    }
}
