package com.evrizo.chuprin.tageditor.app.track.view;

import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.music;
import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.openTrack;
import static com.evrizo.chuprin.tageditor.AppLauncher.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.media.MediaPlayerFiles;

/**
 * The track screen's preview player, from the start: Play opens the player sheet, which plays the
 * file (the platform's MediaPlayer, told the file's length by the decoder stand-in), shows its
 * path and length, and pauses and resumes it on its button; a file it cannot open shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackPlayerTest {

    @After
    public void removeLibrary() {
        TrackEditingJobsTest.deleteTree(music());
    }

    @Test
    public void playOpensThePlayerThatPlaysAndPauses() throws Exception {
        MediaPlayerFiles.install();
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:menu_action_play");
        View button = AppSession.find(activity, "playbackFab");
        waitFor(button::isEnabled);

        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        String sheet = AppSession.visibleText(activity);
        assertTrue(sheet, sheet.contains("Rock/two.mp3") && sheet.contains("/ 0:01"));

        AppSession.perform(activity, "tap:playbackFab");
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        AppSession.perform(activity, "tap:playbackFab");
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void aFileThePlayerCannotOpenShowsTheErrorWithoutPlayButton() throws Exception {
        // The decoder knows no file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        Activity activity = openTrack("Second Song");

        AppSession.perform(activity, "tap:menu_action_play");
        String error = activity.getString(R.string.error_unknown_message);
        waitFor(() -> AppSession.visibleText(activity).contains(error));

        assertTrue(AppSession.visibleText(activity).contains(error));
        assertFalse(AppSession.find(activity, "playbackFab").isEnabled());
    }
}
