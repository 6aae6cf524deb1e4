/*
 * Sets the embedded cover art size preference to 300, opens a sample MP3 with OnlineTagSources
 * installed and runs the automatic search. It picks the first of the three listed matches and
 * saves through the bottom bar's menu. It then reads the file back with jaudiotagger and decodes
 * its artwork with ImageIO to check the album, the year and a 300 by 300 cover.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomappbar.BottomAppBar;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.online.OnlineTagSources;

/**
 * From the start: a track whose title and artist are in the online sources' catalog gets one
 * match from each of the three sources; the user picks one and saves, and the file holds the match's
 * album, year and cover art, scaled down to the embedded cover art size of the settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTagSearchTest {

    @Test
    public void automaticSearchMatchIsSavedIntoTheFile() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // Title and artist are both set, so the automatic search has both to query with.
        File track = SampleMusic.mp3(music, "third.mp3", "Third Song", "Beta Trio", null, null, null);
        OnlineTagSources.install();
        // Mode 0 is MODE_PRIVATE. The size is stored as a string and committed before the session
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("embeddable_cover_art_size", "300").commit();
        Activity activity = AppSession.start(music);

        AppSession.perform(activity, "tap:Third Song");
        AppSession.perform(activity, "wait");
        AppSession.perform(activity, "tap:searchFab");
        AppSession.perform(activity, "tap:automaticSearchTextView");
        AlertDialog matches = AppSession.waitForAlertDialog(activity);
        assertNotNull("the matches are listed", matches);
        ListView list = matches.getListView();
        assertEquals("one match from each source", 3, list.getAdapter().getCount());
        // The first item's own text serves as the message if its release and year are missing.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), String.valueOf(list.getAdapter().getItem(0)).contains("Evening Blue, 1998"));

        // Clicks row 0 through the list itself, with position 0 and id 0, so the list's item-click
        // handling runs as it would for a tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppSession.perform(activity, "wait");
        ((BottomAppBar) activity.findViewById(R.id.bottomAppBar)).getMenu().performIdentifierAction(R.id.menu_action_save, 0);
        // Waits at most twenty times for a toast; the next assertion requires the tags-changed
        // message, so any other toast fails there.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppSession.perform(activity, "wait");
        }
        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());

        Tag tag = AudioFileIO.read(track).getTag();
        assertEquals("Evening Blue", tag.getFirst(FieldKey.ALBUM));
        assertEquals("1998", tag.getFirst(FieldKey.YEAR));
        assertNotNull("the match's cover art is in the file", tag.getFirstArtwork());
        // Decoding the stored bytes checks the saved dimensions, not only that some artwork
        // exists.
        BufferedImage cover = ImageIO.read(new ByteArrayInputStream(tag.getFirstArtwork().getBinaryData()));
        // Both sides must equal 300, the value set in the preference above.
        assertEquals(300, cover.getWidth());
        assertEquals(300, cover.getHeight());
    }
}
